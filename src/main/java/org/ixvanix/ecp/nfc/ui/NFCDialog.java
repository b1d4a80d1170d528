package org.ixvanix.ecp.nfc.ui;

import javafx.application.Platform;

import org.ixvanix.ecp.dialog.MessageBox;
import org.ixvanix.ecp.nfc.NFCConstants;

/**
 * Static helpers only. Every dialog is queued onto the JavaFX Application Thread, so callers may
 * use these from any thread.
 */
public abstract class NFCDialog {

	public static void openInfoDialog(String description) {
		openInfoDialog(NFCConstants.DIALOG_TITLE_INFO, description);
	}

	/**
	 * Opens a PopUp dialog with a specified title and a message. Ensures the dialog is opened from the JavaFx Application Thread
	 * 
	 * @param title
	 *            title of the dialog
	 * @param description
	 *            message to be shown to the user
	 */
	public static void openInfoDialog(String title, String description) {
		NFCDialog.openDialog(title, description);
	}

	/**
	 * Opens a PopUp dialog with a specified title and a message. Ensures the dialog is opened from the JavaFx Application Thread
	 * 
	 * @param title
	 *            title of the dialog
	 * @param description
	 *            message to be shown to the user
	 */
	private static void openDialog(final String title, final String description) {
		// runLater returns at once; the dialog shows later and the caller is never blocked waiting
		// for it to close.
		Platform.runLater(new Runnable() {
			public void run() {
				MessageBox.info(title, description);
			}
		});
	}

	public static void openErrorDialog(String description) {
		openErrorDialog(NFCConstants.DIALOG_TITLE_ERROR, description);
	}

	/**
	 * Opens a PopUp dialog with a specified title and a message
	 * 
	 * @param title
	 *            title of the dialog
	 * @param description
	 *            message to be shown to the user
	 */
	public static void openErrorDialog(String title, String description) {
		NFCDialog.openDialog(title, description);
	}
}
