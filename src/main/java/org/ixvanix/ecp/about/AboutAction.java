/*
 * Controller for an FXML about view: once the injected controls exist, initialize sets the title
 * fonts, gives the header pane a bundled background image, and fills the version and build labels
 * from the shared About instance. The hyperlink shows DEV_SITE, and clicking it opens that same
 * address through the application's host services.
 */
package org.ixvanix.ecp.about;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

import org.ixvanix.ecp.EmulatorControlPanel;
import org.ixvanix.ecp.resources.FontKind;
import org.ixvanix.ecp.resources.Fonts;

public class AboutAction implements Initializable {
	@FXML
	private Label labTitle1;
	@FXML
	private Label labTitle2;
	@FXML
	private Hyperlink linkTizenSite;
	@FXML
	private GridPane paneTitle;
	@FXML
	private Label labVersion;
	@FXML
	private Label labBuild;

	private static String DEV_SITE = "https://developer.ixvanix.org";

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		labTitle1.setFont(Fonts.get(FontKind.FONT_16));
		labTitle2.setFont(Fonts.get(FontKind.FONT_32_BOLD));
		// toExternalForm gives a URL string that the CSS url() below can load, even when the image
		// sits inside a jar.
		String image = getClass().getResource("/org/ixvanix/ecp/about/about_bg.png")
				.toExternalForm();
		// The image is pinned right without repeating, and the solid colour fills the rest of the
		// pane.
		paneTitle.setStyle("-fx-background-image: url('" + image
				+ "');-fx-background-position: right;"
				+ "-fx-background-repeat: no-repeat;"
				+ "-fx-background-color: #009ee6;");

		About about = About.getInstance();
		labVersion.setText(about.getEcpVersion());
		labBuild.setText(about.getBuildTime());
		linkTizenSite.setText(DEV_SITE);
	}

	@FXML
	void clickTizenSite(ActionEvent event) {
		EmulatorControlPanel.getHostService().showDocument(DEV_SITE);
	}
}
