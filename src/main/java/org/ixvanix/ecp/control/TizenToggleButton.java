/*
 * An on/off switch: an icon label and a text label side by side. Clicking the icon flips isOn,
 * swaps the image and caption, then passes the new state to onSelected. The constructor sets no
 * image or caption, so both stay empty until setOn is first called.
 */
package org.ixvanix.ecp.control;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;

import org.ixvanix.ecp.resources.ImageKind;
import org.ixvanix.ecp.resources.Images;

@SuppressWarnings("restriction")
public class TizenToggleButton extends HBox {
	private final Label iconLabel;
	private final Label textLabel;
	private final ImageView ON_IMAGE = Images.getImageView(ImageKind.TOGGLE_ON);
	private final ImageView OFF_IMAGE = Images.getImageView(ImageKind.TOGGLE_OFF);

	private final int IMAGE_WIDTH = 76;
	private final int BOX_HEIGHT = 24;
	private final String onText;
	private final String offText;

	private boolean isOn;

	/**
	 * The default handler does nothing, so clicks before setOnSelected only flip the state.
	 */
	private EventHandler<ButtonToggleEvent> onSelected = new EventHandler<ButtonToggleEvent>() {
		@Override
		public void handle(ButtonToggleEvent event) {}
	};

	/**
	 * Setting the state in code redraws the switch but does not call onSelected.
	 */
	public void setOn(boolean on) {
		this.isOn = on;
		changeButton();
	}

	public boolean getOn() {
		return this.isOn;
	}

	public void setOnSelected(EventHandler<ButtonToggleEvent> handler) {
		this.onSelected = handler;
	}

	public TizenToggleButton(String onText, String offText) {
		super();

		this.onText = onText;
		this.offText = offText;

		iconLabel = new Label();
		textLabel = new Label();

		this.setAlignment(Pos.CENTER_LEFT);
		this.getChildren().addAll(iconLabel, textLabel);

		this.setSpacing(5);

		iconLabel.setPrefSize(IMAGE_WIDTH, BOX_HEIGHT);
		iconLabel.setOnMouseClicked(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent event) {
				// The state is flipped and redrawn first, so the event carries the new value.
				setOn(!isOn);
				onSelected.handle(new ButtonToggleEvent(isOn));
			}
		});
	}

	private void changeButton() {
		if (isOn) {
			iconLabel.setGraphic(ON_IMAGE);
			textLabel.setText(onText);
		} else {
			iconLabel.setGraphic(OFF_IMAGE);
			textLabel.setText(offText);
		}
	}
}
