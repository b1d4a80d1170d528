/*
 * Wraps a JavaFX dialog so that callers see this package's ButtonType instead of the JavaFX one.
 * Each JavaFX result is mapped through ButtonType.of before it reaches any converter.
 */
package org.ixvanix.ecp.dialog;

import javafx.util.Callback;

/**
 * A modal dialog whose result is that of its converter, by default the button pressed.
 */
public class Dialog<R> {
	private final javafx.scene.control.Dialog<R> dialog = new javafx.scene.control.Dialog<R>();
	private final DialogPane dialogPane = new DialogPane(dialog.getDialogPane());

	@SuppressWarnings("unchecked")
	public Dialog() {
		// By default the result is the pressed button itself, hence the unchecked cast; this only
		// holds when R is ButtonType.
		dialog.setResultConverter(fxType -> (R) ButtonType.of(fxType));
	}

	public void setTitle(String title) {
		dialog.setTitle(title);
	}

	public void addButonType(ButtonType type) {
		dialogPane.addButonType(type);
	}

	public void setContentText(String text) {
		dialog.setContentText(text);
	}

	public DialogPane getDialogPane() {
		return dialogPane;
	}

	public void setResizable(boolean resizable) {
		dialog.setResizable(resizable);
	}

	public void setResultConverter(Callback<ButtonType, R> converter) {
		// Replaces the default converter; the converter receives null for buttons that are not
		// among the wrapped types.
		dialog.setResultConverter(fxType -> converter.call(ButtonType.of(fxType)));
	}

	public R showAndWait() {
		// Null when the dialog closes without a result.
		return dialog.showAndWait().orElse(null);
	}

	public void close() {
		dialog.close();
	}
}
