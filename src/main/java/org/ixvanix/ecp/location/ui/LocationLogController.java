/*
 * Drives the log-injection tab. Browse picks a local file and enables Inject only when the file's
 * first line passes the check. Inject pushes that file to the device path from
 * getRemoteLogfilePath and locks this tab's inputs and the map and manual tabs. Cancel unlocks
 * them and puts the injector in stop mode. The subclasses change only the remote path and
 * startTask.
 */
package org.ixvanix.ecp.location.ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.stage.FileChooser;

import org.ixvanix.ecp.dialog.MessageBox;
import org.ixvanix.ecp.location.LocationConstants;
import org.ixvanix.ecp.location.LocationInjector;
import org.ixvanix.ecp.location.core.protocol.GeoLocation;
import org.ixvanix.ecp.resources.Images;
import org.ixvanix.ecp.sdb.SDBHelperUtil;
import org.ixvanix.ecp.string.DeviceMessages;
import org.ixvanix.ecp.utils.LogUtil;

/***
 * Page for injecting location logs.
 * 
 */
public class LocationLogController extends LocationCommonControl {
	Logger logger = LogUtil.getECPLogger(LocationLogController.class)
			.getLogger();
	@FXML
	AnchorPane rootPane;
	@FXML
	Button buttonInjectMaunalMarkers;
	@FXML
	Button buttonResetManualMarkers;
	@FXML
	Button buttonCancelManual;
	@FXML
	Button buttonInjectLog;
	@FXML
	Button buttonCancelLog;
	@FXML
	Button buttonBrowse;
	@FXML
	TextField textLogfile;

	GeoLocation location;

	boolean isTimerStop = false;

	/***
	 * callback for Browse
	 * 
	 * @param event
	 */
	@FXML
	public void onClickBrowse(ActionEvent event) {

		Node source = (Node) event.getSource();
		FileChooser fileChooser = new FileChooser();

		fileChooser.setTitle("Open Log File");
		// Returns null when the user closes the dialog, which leaves the current path and button
		// state as they were.
		File file = fileChooser.showOpenDialog(source.getScene().getWindow());

		if (file == null)
			return;
		textLogfile.setText(file.getPath());
		buttonInjectLog.setDisable(!validateLogFile());
	}

	/***
	 * Injects Log
	 * 
	 * @param event
	 */
	@FXML
	public void OnClickInjectLog(ActionEvent event) {
		try {
			// This is the no-argument startTask declared here and overridden in the subclasses,
			// not the base timer version, so no timer runs for log injection; only an exception
			// escaping it leaves the controls unchanged.
			startTask();
		} catch (Exception e) {
			logger.severe(e.getMessage());
			return;
		}
		buttonInjectLog.setDisable(true);
		buttonCancelLog.setDisable(false);
		buttonBrowse.setDisable(true);
		textLogfile.setDisable(true);
		// Static controller references on LocationPane let this tab lock the other two while a log
		// is injected.
		LocationPane.mapController.rootPane.setDisable(true);
		LocationPane.manualController.rootPane.setDisable(true);

	}

	/***
	 * Cancels Injection of Log
	 * 
	 * @param event
	 */
	@FXML
	public void OnClickCancelLog(ActionEvent event) {
		// This tab never starts the base timer, so the effect of this call is to switch the
		// injector to stop mode.
		stopTask();
		buttonInjectLog.setDisable(false);
		buttonCancelLog.setDisable(true);
		buttonBrowse.setDisable(false);
		textLogfile.setDisable(false);
		LocationPane.mapController.rootPane.setDisable(false);
		LocationPane.manualController.rootPane.setDisable(false);

	}

	// A valid log file starts with an NMEA "$GP" sentence.
	private boolean validateLogFile() {
		File file = new File(textLogfile.getText());
		if (!file.exists())
			return false;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(file));
			String sCurrentLine = br.readLine();
			// Only the first line is read; an empty file gives null and fails.
			if (sCurrentLine == null || !sCurrentLine.startsWith(LocationConstants.FILE_CHECK_VALUE)) {
				br.close();
				return false;
			}
			br.close();
			return true;
		} catch (IOException e) {
			if (br != null) {
				try {
					br.close();
				} catch (IOException ex) {
					return false;
				}
			}
			return false;
		}
	}
	
	String getRemoteLogfilePath() {
		return LocationConstants.remoteFilePath;
	}
	
	/**
	 * Log mode is set before the push, so the mode has already changed when the push fails; both
	 * failure paths show a dialog and return normally.
	 */
	public synchronized void startTask() throws Exception {
		boolean isLogFileExists;
		File file = new File(textLogfile.getText());
		isLogFileExists = file.exists();
		if (isLogFileExists) {
			LocationInjector.getInstance().setMode(LocationConstants.LOGMODE, false);
			if (!SDBHelperUtil.push(file.getPath(), getRemoteLogfilePath(), true)) {
				MessageBox.error(DeviceMessages.getString("LocationLogPage.0"));
				return;
			}
		} else {
			MessageBox.error(DeviceMessages.getString("LocationLogPage.1"));
		}
	}

	/**
	 * Both action buttons start disabled; Browse enables Inject once a file validates.
	 */
	public void initialize(URL arg0, ResourceBundle arg1) {
		ImageView buttonImage = Images.getImageView("Common", "btn_ic_path.png");
		if (null != buttonImage) {
			buttonBrowse.setText("");
			buttonBrowse.setGraphic(buttonImage);
		}
		buttonCancelLog.setDisable(true);
		buttonInjectLog.setDisable(true);
	}

}
