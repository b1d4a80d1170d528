/*
 * JavaFX application for the control panel window. Its settings come from the ecp.properties
 * resource, loaded once into a static ECPProperty when the class is initialized. start records the
 * host services for other code, loads the main FXML view and applies the shared stylesheet. It
 * then titles the window from the configuration's base info and exits the FX platform when the
 * window is hidden. The configuration must already be loaded, because start reads it.
 */
package org.ixvanix.ecp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javafx.application.Application;
import javafx.application.HostServices;
import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

import org.ixvanix.ecp.utils.ECPFXMLLoader;

/**
 * The control panel: the main window of device cards. Started by EmulatorControlPanelLauncher.
 */
public class EmulatorControlPanel extends Application {
	/**
	 * The stylesheet resource must sit beside this class, since its URL is taken at class
	 * initialization.
	 */
	public static final String CSS = EmulatorControlPanel.class.getResource("ecp.css").toExternalForm();
	private static final String MAIN_FXML = "views/ECPMain.fxml";
	private static final ECPProperty property = new ECPProperty();
	/**
	 * Null until start runs.
	 */
	private static HostServices hostServices = null;

	/**
	 * The panel's settings, read from ecp.properties.
	 */
	public static class ECPProperty {
		private final Properties properties = new Properties();

		ECPProperty() {
			try (InputStream in = EmulatorControlPanel.class.getResourceAsStream("ecp.properties")) {
				// A missing resource gives a null stream, which load rejects with
				// NullPointerException; that case and read errors both leave the properties empty.
				properties.load(in);
			} catch (IOException | NullPointerException e) {
				// no settings: every key has its default
			}
		}

		public String getPropertyString(String key) {
			// Null for any key absent from the file.
			return properties.getProperty(key);
		}
	}

	public static ECPProperty getECPProperty() {
		return property;
	}

	public static HostServices getHostService() {
		return hostServices;
	}

	@Override
	public void start(Stage stage) throws IOException {
		hostServices = getHostServices();
		Parent root = new ECPFXMLLoader(getClass().getResource(MAIN_FXML)).load();
		Scene scene = new Scene(root);
		scene.getStylesheets().add(CSS);
		stage.setTitle(ECPInfo.getInstance().getBaseInfo().getName());
		stage.setScene(scene);
		stage.setOnHidden(event -> Platform.exit());
		stage.show();
	}
}
