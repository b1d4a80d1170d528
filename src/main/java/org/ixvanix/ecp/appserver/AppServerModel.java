/*
 * Holds the app server mode as an observable integer, along with the three radio buttons that show
 * it. One instance is shared: AppServerPane writes status from notifications and reads it on show,
 * and AppServerController places the buttons and listens to status.
 */
package org.ixvanix.ecp.appserver;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;

import org.ixvanix.ecp.control.TizenRadioButton;

public class AppServerModel {
	
    /**
     * -1 means no status notification has arrived yet.
     */
    private IntegerProperty status = new SimpleIntegerProperty(-1);
	
	private TizenRadioButton operating;
	private TizenRadioButton development;
	private TizenRadioButton developing;
	
	/**
	 * The buttons are created once here, so the controller's grid and the pane's onShow act on the
	 * same instances.
	 */
	public AppServerModel() {
		operating = new TizenRadioButton(AppServerConstants.OPERATING);
		development = new TizenRadioButton(AppServerConstants.DEVELOPMENT);
		developing = new TizenRadioButton(AppServerConstants.DEVELOPING);
	}

	public IntegerProperty getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status.set(status);
	}

	public TizenRadioButton getOperating() {
		return operating;
	}

	public TizenRadioButton getDevelopment() {
		return development;
	}

	public TizenRadioButton getDeveloping() {
		return developing;
	}
	
}
