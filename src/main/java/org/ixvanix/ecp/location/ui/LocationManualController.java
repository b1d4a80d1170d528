/*
 * Drives the manual-location tab. Listeners on the four text fields revert keystrokes that break
 * the allowed characters, precision or range, and they keep Inject enabled only while all four
 * values validate. Inject formats the values into a single GeoLocationVO and starts the base
 * one-second timer, whose InjectTask re-sends that list. It also locks the fields and the other
 * tabs until Cancel stops the timer. setLocation lets other code fill the fields unless injection
 * is running.
 */
package org.ixvanix.ecp.location.ui;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.TimerTask;
import java.util.logging.Logger;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;

import org.ixvanix.ecp.location.LocationConstants;
import org.ixvanix.ecp.location.LocationInjector;
import org.ixvanix.ecp.location.core.protocol.GeoLocation;
import org.ixvanix.ecp.location.core.model.GeoLocationVO;
import org.ixvanix.ecp.utils.LogUtil;

/***
 * Page for injecting location locations.
 * 
 */
public class LocationManualController extends LocationCommonControl {
	Logger logger = LogUtil.getECPLogger(LocationManualController.class)
			.getLogger();
	@FXML
	AnchorPane rootPane;
	@FXML
	TextField textLatitude;
	@FXML
	TextField textLongitude;
	@FXML
	TextField textAltitude;
	@FXML
	TextField textHorizontal;
	@FXML
	Button buttonInjectMaunalLocation;
	@FXML
	Button buttonResetManualLocation;
	@FXML
	Button buttonCancelManualLocation;

	private InjectTask task = null;
	private LocationInjector injector = null;
	/**
	 * Cleared and refilled with one location on each Inject, and read by InjectTask on the timer
	 * thread.
	 */
	private ArrayList<GeoLocationVO> locationVO = new ArrayList<>();

	/***
	 * Injects location coordinates.
	 * 
	 * @param event
	 */
	@FXML
	public void OnClickInjectManualLocation(ActionEvent event) {
		buttonInjectMaunalLocation.setDisable(true);
		if (textLatitude.getText() == null || textLongitude.getText() == null
				|| textAltitude.getText() == null || textHorizontal.getText() == null) {
			logger.warning("latitude: " + textLatitude.getText() + ", "
					+ "longitude: " + textLongitude.getText() + ", "
					+ "altitude: " + textAltitude.getText() + ", "
					+ "accuracy: " + textHorizontal.getText());
			return;
		}

		// Inject is enabled only while validateManualValues() passes, so these parses see text
		// that already matched the numeric pattern and ranges.
		Double latitude = Double.parseDouble(textLatitude.getText().trim());
		Double longitude = Double.parseDouble(textLongitude.getText().trim());
		Double altitude = Double.parseDouble(textAltitude.getText().trim());
		Double accuracy = Double.parseDouble(textHorizontal.getText().trim());
		logger.info("latitude: " + latitude + ", " + "longitude: " + longitude
				+ ", " + "altitude: " + altitude + ", " + "accuracy: "
				+ accuracy);
		String la = LocationConstants.DF.format(latitude);
		String lo = LocationConstants.DF.format(longitude);
		String alt = LocationConstants.DF.format(altitude);
		String acc = LocationConstants.DF.format(accuracy);

		GeoLocationVO vo = new GeoLocationVO();

		vo.setLocation(new GeoLocation(la, lo, alt, acc));
		// Clearing first keeps the list at a single entry, so a new Inject never re-sends an
		// earlier location.
		locationVO.clear();
		locationVO.add(vo);
		task = new InjectTask();
		// Runs InjectTask at once and then every second until Cancel or a failed inject stops the
		// timer.
		startTask(task);

		buttonCancelManualLocation.setDisable(false);

		LocationPane.logController.rootPane.setDisable(true);
		LocationPane.mapController.rootPane.setDisable(true);
		setTextFieldsDisabled(true);
		buttonResetManualLocation.setDisable(true);
	}

	private void setTextFieldsDisabled(boolean disabled) {
		textLatitude.setDisable(disabled);
		textLongitude.setDisable(disabled);
		textAltitude.setDisable(disabled);
		textHorizontal.setDisable(disabled);
	}

	/***
	 * Resets all input text fields.
	 * 
	 * @param event
	 */
	@FXML
	public void OnClickResetManualLocation(ActionEvent event) {
		textLatitude.clear();
		textLongitude.clear();
		textAltitude.clear();
		textHorizontal.clear();
		buttonResetManualLocation.setDisable(true);
	}

	/***
	 * Cancels injection of location data.
	 * 
	 * @param event
	 */
	@FXML
	public void OnClickCancelManualLocation(ActionEvent event) {
		stopTask();
		// Inject comes back only if the fields still hold valid values.
		buttonInjectMaunalLocation.setDisable(!validateManualValues());
		buttonCancelManualLocation.setDisable(true);
		LocationPane.logController.rootPane.setDisable(false);
		LocationPane.mapController.rootPane.setDisable(false);
		buttonResetManualLocation.setDisable(false);
		setTextFieldsDisabled(false);
		buttonResetManualLocation.setDisable(false);

	}

	/**
	 * Reverts the field to oldValue in three cases: the new text has a character other than a
	 * digit, '.', '+' or '-'; it holds more than six characters after the point, or more than
	 * seven with no point; or it parses outside [min, max]. For example, "12.123456" has 9 chars
	 * with '.' at index 2, giving 9 - 2 = 7, so it is kept, while "12.1234567" gives 8 and is
	 * reverted. setText re-enters the listener with the restored text.
	 */
	private void verifyText(TextField t, String oldValue, String newValue,
			int min, int max) {
		char[] c1 = newValue.toCharArray();
		for (int i = 0; i < c1.length; i++) {
			if (!Character.isDigit(c1[i]) && c1[i] != '.' && c1[i] != '+'
					&& c1[i] != '-') {
				t.setText(oldValue);
				break;
			}
		}

		// Empty text is allowed, and this return also keeps chars[0] below from reading an empty
		// array.
		if (newValue.isEmpty())
			return;

		int count = 0;
		double d = -180;
		char[] chars = newValue.toCharArray();
		try {
			d = Double.valueOf(newValue);
			for (int i = 0; i < chars.length; i++) {
				if (chars[i] == '.') {
					count = i;
					break;
				}
			}
			if (chars.length - count > 7) {
				t.setText(oldValue);
				return;
			}

			if (d < min || d > max) {
				t.setText(oldValue);
				return;
			}
		} catch (NumberFormatException ex) {
			// A lone '+' or '-' fails to parse but is kept, so a signed number can be typed.
			if (chars[0] != '-' && chars[0] != '+') {
				t.setText(oldValue);
			}
		}
	}

	public void initialize(URL arg0, ResourceBundle arg1) {
		buttonCancelManualLocation.setDisable(true);
		buttonInjectMaunalLocation.setDisable(true);
		buttonResetManualLocation.setDisable(true);

		// On each edit the listener checks the keystroke, then recomputes Inject from all four
		// fields; Reset is only switched on here, once this field holds a valid value.
		textLatitude.textProperty().addListener(
				new ChangeListener<String>() {
					public void changed(
							ObservableValue<? extends String> observable,
							String oldValue, String newValue) {
						verifyText(textLatitude, oldValue, newValue, -90, 90);
						buttonInjectMaunalLocation
								.setDisable(!validateManualValues());
						if (validateManualValues(textLatitude, -90, 90))
							buttonResetManualLocation
									.setDisable(false);
					}
				});
		textLongitude.textProperty().addListener(
				new ChangeListener<String>() {
					public void changed(
							ObservableValue<? extends String> observable,
							String oldValue, String newValue) {
						verifyText(textLongitude, oldValue, newValue, -180, 180);
						buttonInjectMaunalLocation
								.setDisable(!validateManualValues());
						if (validateManualValues(textLongitude, -180, 180))
							buttonResetManualLocation
									.setDisable(false);
					}
				});
		textAltitude.textProperty().addListener(
				new ChangeListener<String>() {
					public void changed(
							ObservableValue<? extends String> observable,
							String oldValue, String newValue) {
						verifyText(textAltitude, oldValue, newValue, -300,
								100000);
						buttonInjectMaunalLocation
								.setDisable(!validateManualValues());
						if (validateManualValues(textAltitude, -300, 100000))
							buttonResetManualLocation
									.setDisable(false);
					}
				});
		textHorizontal.textProperty().addListener(
				new ChangeListener<String>() {
					public void changed(
							ObservableValue<? extends String> observable,
							String oldValue, String newValue) {
						verifyText(textHorizontal, oldValue, newValue, 0,
								100000);
						buttonInjectMaunalLocation
								.setDisable(!validateManualValues());
						if (validateManualValues(textHorizontal, 0, 100000))
							buttonResetManualLocation
									.setDisable(false);
					}
				});
	}

	/**
	 * Checks one field against the numeric pattern and [min, max]; a pattern mismatch also
	 * disables Inject as a side effect.
	 */
	private boolean validateManualValues(TextField t, int min, int max) {
		if (t == null || t.getText() == null)
			return false;

		// The pattern is a run of characters from the class [+|-], optional digits and an optional
		// point, then at least one digit: ".5" matches and "5." does not. Text the pattern admits
		// but Double rejects, such as "+-5", fails in the catch below.
		final String regex = "[+|-]*[0-9]*[.]?[0-9]+";

		if (!t.getText().matches(regex)) {
			buttonInjectMaunalLocation.setDisable(true);
			return false;
		}

		double d = -180.0;

		try {
			d = Double.parseDouble(t.getText());
		} catch (NumberFormatException ex) {
			return false;
		}

		if (d > max || d < min)
			return false;

		return true;
	}

	/**
	 * Latitude must lie in [-90, 90], longitude in [-180, 180], altitude in [-300, 100000] and
	 * accuracy in [0, 100000]; the checks run in that order and stop at the first failure.
	 */
	private boolean validateManualValues() {
		if (!validateManualValues(textLatitude, -90, 90))
			return false;
		if (!validateManualValues(textLongitude, -180, 180))
			return false;
		if (!validateManualValues(textAltitude, -300, 100000))
			return false;
		if (!validateManualValues(textHorizontal, 0, 100000))
			return false;
		return true;
	}

	/**
	 * Ignored while the fields are disabled during injection, and a null argument clears its
	 * field. Each setText fires that field's listener, so the usual validation applies.
	 */
	protected void setLocation(String latitude, String longitude,
			String altitude, String accuracy) {
		if (textLatitude.isDisabled()) {
			logger.info("text field is disabled");
			return;
		}
		if (latitude == null)
			textLatitude.clear();
		else
			checkSameAndInsert(textLatitude, latitude);

		if (longitude == null)
			textLongitude.clear();
		else
			checkSameAndInsert(textLongitude, longitude);

		if (altitude == null)
			textAltitude.clear();
		else
			checkSameAndInsert(textAltitude, altitude);

		if (accuracy == null)
			textHorizontal.clear();
		else
			checkSameAndInsert(textHorizontal, accuracy);
	}

	/**
	 * Writes val only when its numeric value differs, so "10" over "10.0" leaves the field as
	 * typed; an empty or unparsable val is ignored.
	 */
	private void checkSameAndInsert(final TextField field, String val) {
		if (field.getText() == null || val == null || val.isEmpty())
			return;
		double prevVal = 0.0;
		double newValue = 0.0;
		try {
			prevVal = Double.parseDouble(field.getText());
		} catch (NumberFormatException ex) {
			// an unparsable current value counts as 0.0
		}
		try {
			newValue = Double.parseDouble(val);
		} catch (NumberFormatException ex) {
			return;
		}
		if (prevVal != newValue)
			field.setText(val);
	}

	/**
	 * Runs on the Timer thread. Each tick builds a new LocationInjector and sends locationVO, and
	 * a false result stops the timer from inside its own task.
	 */
	class InjectTask extends TimerTask {

		public void run() {
			injector = new LocationInjector();
			if (!injector.inject(locationVO)) {
				stopTask();
			}
		}
	}
}
