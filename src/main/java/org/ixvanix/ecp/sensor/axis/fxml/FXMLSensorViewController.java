package org.ixvanix.ecp.sensor.axis.fxml;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import org.ixvanix.ecp.dialog.MessageBox;
import org.ixvanix.ecp.string.DeviceMessages;

/**
 * Controller of one axis tab (sensor.fxml): x, y and z as the emulator reports them, sent again
 * with Set or Enter.
 */
public abstract class FXMLSensorViewController {
	@FXML
	private TextField fx_x_textfield;
	@FXML
	private TextField fx_y_textfield;
	@FXML
	private TextField fx_z_textfield;
	@FXML
	private Label fx_range_lbl;

	/**
	 * This is an inclusive bound on the absolute value of each axis, checked in onSetClicked
	 * before send is called.
	 */
	private final double limit;
	private final String rangeKey;

	/**
	 * @param limit each value is from -limit to limit
	 * @param rangeKey the matching command's message that tells the range
	 */
	protected FXMLSensorViewController(double limit, String rangeKey) {
		this.limit = limit;
		this.rangeKey = rangeKey;
	}

	@FXML
	private void initialize() {
		// The range message serves as both the label and the error text, so the two always agree.
		fx_range_lbl.setText(DeviceMessages.getString(rangeKey));
	}

	/**
	 * Shows the data of this sensor's status notification.
	 */
	public abstract void setStatus(String data);

	/**
	 * Sends the values as the matching command does and asks for the status again.
	 */
	protected abstract void send(double x, double y, double z);

	/**
	 * The text is written exactly as given, so subclasses format it first.
	 */
	protected void show(String x, String y, String z) {
		fx_x_textfield.setText(x);
		fx_y_textfield.setText(y);
		fx_z_textfield.setText(z);
	}

	@FXML
	private void onSetClicked(ActionEvent event) {
		try {
			double x = Double.parseDouble(fx_x_textfield.getText());
			double y = Double.parseDouble(fx_y_textfield.getText());
			double z = Double.parseDouble(fx_z_textfield.getText());
			// NaN fails every one of these comparisons, so an entry of "NaN" reaches the error.
			// Infinity exceeds any finite limit.
			if (Math.abs(x) <= limit && Math.abs(y) <= limit && Math.abs(z) <= limit) {
				send(x, y, z);
				return;
			}
		} catch (NumberFormatException e) {
			// shown below
		}
		// This is reached on a non-numeric field or on any axis out of range. Nothing is sent in
		// either case.
		MessageBox.error(DeviceMessages.getString(rangeKey));
	}
}
