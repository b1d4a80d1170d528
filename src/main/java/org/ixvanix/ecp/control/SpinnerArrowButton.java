/*
 * A focusable label that acts as a spinner arrow. Mouse moves and presses swap among three images,
 * and Enter or Space while it is focused fires the stored action handler.
 */
package org.ixvanix.ecp.control;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.MouseEvent;

/**
 * An arrow of a spinner: an image for each state, a click or Enter/Space when focused.
 */
public class SpinnerArrowButton extends Label {
	/**
	 * A no-op default, so a key press before setOnActionEvent needs no null check.
	 */
	private EventHandler<ActionEvent> onAction = event -> {
	};

	public SpinnerArrowButton(ImageView normal, ImageView hover, ImageView press) {
		setGraphic(normal);
		setFocusTraversable(true);
		setOnMouseEntered(event -> setGraphic(hover));
		setOnMouseExited(event -> setGraphic(normal));
		setOnMousePressed(event -> setGraphic(press));
		setOnMouseReleased(event -> setGraphic(hover));
		setOnKeyPressed(event -> {
			if (event.getCode() == KeyCode.ENTER || event.getCode() == KeyCode.SPACE) {
				onAction.handle(new ActionEvent(this, this));
			}
		});
	}

	/**
	 * Mouse clicks go only to this handler; they do not fire the action handler.
	 */
	public void setOnMouseClick(EventHandler<MouseEvent> handler) {
		setOnMouseClicked(handler);
	}

	public void setOnActionEvent(EventHandler<ActionEvent> handler) {
		onAction = handler;
	}
}
