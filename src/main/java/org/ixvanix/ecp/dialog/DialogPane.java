/*
 * Exposes a JavaFX dialog pane through this package's ButtonType: buttons are added and looked up
 * by type.
 */
package org.ixvanix.ecp.dialog;

import javafx.scene.Node;
import javafx.scene.control.Button;

public class DialogPane {
	private final javafx.scene.control.DialogPane pane;

	DialogPane(javafx.scene.control.DialogPane pane) {
		this.pane = pane;
	}

	public void addButonType(ButtonType type) {
		pane.getButtonTypes().add(type.fxType);
	}

	public Button getButton(ButtonType type) {
		// Null when that type was never added to the pane.
		return (Button) pane.lookupButton(type.fxType);
	}

	public void setContent(Node content) {
		pane.setContent(content);
	}
}
