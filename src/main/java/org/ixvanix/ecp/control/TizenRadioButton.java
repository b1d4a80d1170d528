/*
 * A radio button drawn from six state images with a text label beside it, made a JavaFX Toggle so
 * a ToggleGroup can manage it. A mouse release goes through the group with
 * toggleGroup.selectToggle(this), while Enter or Space call setSelected(true) directly.
 * setSelected keeps the inherited isSelected flag and selectedProp in step. Left and Right arrows
 * move focus to the previous or next toggle in the group's list. The label colour follows the
 * button state, but a focused button always shows the focus colour.
 */
package org.ixvanix.ecp.control;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import org.ixvanix.ecp.resources.ImageKind;
import org.ixvanix.ecp.resources.Images;

@SuppressWarnings("restriction")
public class TizenRadioButton extends ImageButton implements Toggle {

	private Object userData;
	private final Label textLabel;
	private ToggleGroup toggleGroup;
	/**
	 * The Toggle view of selection, mirroring the inherited isSelected flag.
	 */
	private final BooleanProperty selectedProp = new SimpleBooleanProperty(this, "selected");
	
	public TizenRadioButton() {
		this("");
	}

	public TizenRadioButton(String text) {
		super(Images.getImageView(ImageKind.RADIO_NOR), // normal
				Images.getImageView(ImageKind.RADIO_NOR_HOVER), // hover
				Images.getImageView(ImageKind.RADIO_NOR_FOCUSED), // press
				Images.getImageView(ImageKind.RADIO_SEL), // select normal
				Images.getImageView(ImageKind.RADIO_SEL_HOVER), // select hover
				Images.getImageView(ImageKind.RADIO_SEL_FOCUSED)); // select
																	// press

		textLabel = new Label(text);
		this.add(textLabel, 1, 0);
		this.setHgap(4);

		this.setAlignment(Pos.CENTER_LEFT);
		// Each change of button state recolours the label, so hover and press show in the text as
		// well as the icon.
		this.stateProperty
				.addListener(new ChangeListener<ImageButton.BUTTON_STATE>() {
					@Override
					public void changed(
							ObservableValue<? extends BUTTON_STATE> observable,
							BUTTON_STATE oldValue, BUTTON_STATE newValue) {
						redrawText(newValue);
					}
				});
		this.setFocusTraversable(true);
		// Gaining or losing focus redraws both the icon and the text, because redrawText lets
		// focus override every state colour.
		this.focusedProperty().addListener(new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue<? extends Boolean> observable,
					Boolean oldValue, Boolean newValue) {
				drawIcon();
				redrawText(stateProperty.get());
			}
		});
        
        // Arrow keys only move focus and never change the selection. Enter and Space select even
        // when the button has no group, since they bypass selectToggle.
        setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override public void handle(final KeyEvent event) {
                final KeyCode keyCode = event.getCode();
                switch (keyCode) {
                case LEFT:
                	changeFocus(false);
                    break;
                case RIGHT:
                	changeFocus(true);
                    break;
                case ENTER: case SPACE:
                	if (!isSelected)
                		setSelected(true);
                    break;
                }
            }
        });
	}
	
	/**
	 * The neighbour is found by position in the group's toggle list, with no wrap-around. For
	 * example, with three toggles and this one at index 2, RIGHT gives index 3, which is out of
	 * range, so nothing happens. Every toggle in the group must be a TizenRadioButton because of
	 * the cast below. If this button is not found, index 0 is assumed.
	 */
	private void changeFocus(boolean isNext) {
		if (toggleGroup == null) {
			return;
		}
		
		ObservableList<Toggle> list = toggleGroup.getToggles();
		
		int currentIndex = 0;
		
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) == this) {
				currentIndex = i;
				break;
			}
		}
		
		int newIndex = isNext ? currentIndex + 1 : currentIndex - 1;
		
		if (newIndex < list.size() && newIndex >= 0) {
			((TizenRadioButton) list.get(newIndex)).requestFocus();
		}
	}
	
	/**
	 * Focus wins over state: a focused button keeps the focus colour whatever bState is. States
	 * not listed in the switch leave the previous style in place.
	 */
	private void redrawText(BUTTON_STATE bState) {
		if (this.isFocused()) {
			textLabel
			.setStyle("-fx-text-fill: #008aee");
			return;
		}
		
		switch (bState) {
		case NORMAL:
		case SELECT_NORMAL:
			textLabel
					.setStyle("-fx-text-fill: #464646");
			break;
		case HOVER:
		case SELECT_HOVER:
		case SELECT_PRESS:
		case PRESS:
			textLabel
					.setStyle("-fx-text-fill: #000000");
			break;
		default:
			break;
		}
	}

	/**
	 * Focus is requested before the selection check, so clicking an already selected button still
	 * focuses it. Selection goes only through the group, so a click on a button with no group
	 * selects nothing.
	 */
	@Override
	protected void buttonReleased() {
		requestFocus();
		if (isSelected)
			return;
		selectToggle();
	}

	private void selectToggle() {
		if (toggleGroup == null) {
			return;
		}
		toggleGroup.selectToggle(this);
	}

	/**
	 * The early return on an unchanged value stops a repeated round trip through the group.
	 * Deselecting only updates this button, because the group itself handles clearing the others.
	 */
	public void setSelected(boolean selected) {
		if (isSelected == selected)
			return;
		super.setSelected(selected);
		selectedProp.set(selected);

		if (selected)
			selectToggle();
	}

	public void setLabelText(String text) {
		textLabel.setText(text);
	}

	public String getLabelText() {
		return textLabel.getText();
	}

	public void setToolTip(String text) {
		textLabel.setTooltip(new Tooltip(text));
	}

	@Override
	public ToggleGroup getToggleGroup() {
		return toggleGroup;
	}

	@Override
	public Object getUserData() {
		return userData;
	}

	@Override
	public BooleanProperty selectedProperty() {
		// The same property on each call, kept in step by setSelected.
		return selectedProp;
	}

	@Override
	public ObjectProperty<ToggleGroup> toggleGroupProperty() {
		return null;
	}

	/**
	 * The group must not be null, since its toggle list is used right away. This method adds the
	 * button to that list itself.
	 */
	@Override
	public void setToggleGroup(ToggleGroup toggleGroup) {
		this.toggleGroup = toggleGroup;
		this.toggleGroup.getToggles().add(this);
	}

	@Override
	public void setUserData(Object userData) {
		this.userData = userData;
	}
}
