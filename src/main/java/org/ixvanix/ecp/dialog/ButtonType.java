/*
 * Wraps the JavaFX button types that the dialogs use, so callers work with these three values.
 */
package org.ixvanix.ecp.dialog;

/**
 * The buttons of a dialog.
 */
public enum ButtonType {
	OK(javafx.scene.control.ButtonType.OK),
	CANCEL(javafx.scene.control.ButtonType.CANCEL),
	CLOSE(javafx.scene.control.ButtonType.CLOSE);

	final javafx.scene.control.ButtonType fxType;

	ButtonType(javafx.scene.control.ButtonType fxType) {
		this.fxType = fxType;
	}

	/**
	 * Matches by identity, and gives null for any JavaFX type not listed here.
	 */
	static ButtonType of(javafx.scene.control.ButtonType fxType) {
		for (ButtonType type : values()) {
			if (type.fxType == fxType) {
				return type;
			}
		}
		return null;
	}
}
