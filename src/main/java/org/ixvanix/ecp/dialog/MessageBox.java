package org.ixvanix.ecp.dialog;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;

/**
 * Message windows; error and info may be called from any thread.
 */
public class MessageBox {

	private static void show(AlertType type, String title, String msg) {
		// Off the FX thread the call is queued to it and returns at once, before the window
		// appears.
		if (!Platform.isFxApplicationThread()) {
			Platform.runLater(() -> show(type, title, msg));
			return;
		}
		Alert alert = new Alert(type, msg);
		alert.setTitle(title);
		alert.setHeaderText(null);
		// show, not showAndWait, so the caller is never blocked.
		alert.show();
	}

	public static void error(String msg) {
		show(AlertType.ERROR, "Error", msg);
	}

	public static void info(String title, String msg) {
		show(AlertType.INFORMATION, title, msg);
	}

	/**
	 * Whether OK was pressed; on the FX application thread only.
	 */
	public static boolean confirm(String msg) {
		Alert alert = new Alert(AlertType.CONFIRMATION, msg);
		alert.setHeaderText(null);
		return alert.showAndWait().filter(b -> b == javafx.scene.control.ButtonType.OK).isPresent();
	}
}
