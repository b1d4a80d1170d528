/*
 * Controller of the map tab: the map's web view starts disabled and carries a tooltip, and a
 * chosen point is marked on the map through JavaScript and copied into the manual tab.
 */
package org.ixvanix.ecp.location.ui;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;
import javafx.scene.web.WebView;

import org.ixvanix.ecp.location.LocationConstants;

/**
 * The map tab: a point picked on the map is marked there and fills the manual tab's position.
 */
public class LocationMapController implements Initializable {
	@FXML
	AnchorPane rootPane;
	@FXML
	WebView mapView;

	private LocationMap map;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		mapView.setDisable(true);
		Tooltip.install(mapView, new Tooltip(LocationConstants.MAP_TOOLTIP));
		map = new LocationMap(this, mapView);
	}

	void setMarkers(double latitude, double longitude) {
		// The coordinates are joined into the script with Java's default double text, e.g.
		// mark(37.5,127.0).
		map.executeJS("mark(" + latitude + "," + longitude + ")");
		// Reads and writes the static manualController that LocationPane sets, so the manual tab
		// must already be loaded; its altitude and horizontal values are passed back unchanged.
		LocationPane.manualController.setLocation(LocationConstants.DF.format(latitude),
				LocationConstants.DF.format(longitude), LocationPane.manualController.textAltitude.getText(),
				LocationPane.manualController.textHorizontal.getText());
	}
}
