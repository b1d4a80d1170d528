/*
 * Builds the location popup as a tab pane of three FXML-loaded tabs, whose controllers are kept in
 * static fields so one tab can reach another, e.g. the map tab fills the manual tab's position.
 */
package org.ixvanix.ecp.location.ui;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;

import org.ixvanix.ecp.location.LocationConstants;
import org.ixvanix.ecp.utils.ECPFXMLLoader;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

/**
 * The location popup: the map, manual and log tabs. A tab that injects disables the other two.
 */
public class LocationPane extends ECPPopupPane {
	/**
	 * Set by create(), null before it, and replaced by the newest popup's controllers each time
	 * create() runs again.
	 */
	static LocationMapController mapController;
	static LocationManualController manualController;
	static LocationLogController logController;

	@Override
	public Pane create() {
		TabPane tabs = new TabPane();
		tabs.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
		// Tabs appear in call order: map, manual, log.
		mapController = load(tabs, LocationConstants.MAP_FXML, LocationConstants.Section_MapImage);
		manualController = load(tabs, LocationConstants.MANUAL_FXML, LocationConstants.Section_Manual);
		logController = load(tabs, LocationConstants.LOG_FXML, LocationConstants.Section_Log);
		return new BorderPane(tabs);
	}

	/**
	 * Adds a tab titled title whose content is the FXML's root, then returns the FXML's
	 * controller, typed by the caller's assignment.
	 */
	private <T> T load(TabPane tabs, String fxml, String title) {
		FXMLLoader loader = new ECPFXMLLoader(getClass().getResource(fxml));
		try {
			tabs.getTabs().add(new Tab(title, loader.load()));
		} catch (IOException e) {
			// An unreadable FXML becomes an unchecked exception, so create() fails instead of
			// showing a missing tab.
			throw new RuntimeException(e);
		}
		return loader.getController();
	}
}
