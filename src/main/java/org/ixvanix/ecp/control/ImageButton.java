package org.ixvanix.ecp.control;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;

/**
 * A button drawn with one image for each state, selected or not. Its icon sits in column 0.
 */
public class ImageButton extends GridPane {
	/**
	 * Order matters: the first three are unselected states and the last three their selected twins
	 * at the same offset, reached by % 3 and + 3.
	 */
	public enum BUTTON_STATE {
		NORMAL, HOVER, PRESS, SELECT_NORMAL, SELECT_HOVER, SELECT_PRESS
	}

	protected ObjectProperty<BUTTON_STATE> stateProperty = new SimpleObjectProperty<BUTTON_STATE>(BUTTON_STATE.NORMAL);
	protected boolean isSelected = false;

	private final ImageView[] images;
	private final Label iconLabel = new Label();

	public ImageButton(ImageView normal, ImageView hover, ImageView press, ImageView selectNormal,
			ImageView selectHover, ImageView selectPress) {
		// Indexed by state ordinal, so the constructor arguments must follow the enum order.
		images = new ImageView[] { normal, hover, press, selectNormal, selectHover, selectPress };
		add(iconLabel, 0, 0);
		stateProperty.addListener((observable, oldValue, newValue) -> drawIcon());
		setOnMouseEntered(event -> setState(BUTTON_STATE.HOVER));
		setOnMouseExited(event -> setState(BUTTON_STATE.NORMAL));
		setOnMousePressed(event -> setState(BUTTON_STATE.PRESS));
		setOnMouseReleased(event -> {
			setState(BUTTON_STATE.HOVER);
			buttonReleased();
		});
		drawIcon();
	}

	/** Sets the state of the same kind (hover, press...) that matches the selection. */
	private void setState(BUTTON_STATE state) {
		// E.g. PRESS (2) while selected gives 2 % 3 + 3 = 5, SELECT_PRESS.
		stateProperty.set(BUTTON_STATE.values()[state.ordinal() % 3 + (isSelected ? 3 : 0)]);
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
		setState(stateProperty.get());
		// Drawn directly as well, since setting an unchanged state fires no listener.
		drawIcon();
	}

	/**
	 * Called after every mouse release; subclasses put their click behaviour here.
	 */
	protected void buttonReleased() {
	}

	/** A focused button at rest shows its press image. */
	protected void drawIcon() {
		int state = stateProperty.get().ordinal();
		if (isFocused() && state % 3 == 0) {
			// E.g. NORMAL (0) draws image 2 and SELECT_NORMAL (3) draws image 5.
			state += 2;
		}
		iconLabel.setGraphic(images[state]);
	}
}
