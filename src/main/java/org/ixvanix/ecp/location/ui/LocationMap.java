package org.ixvanix.ecp.location.ui;

import java.security.SecureRandom;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.scene.Parent;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import netscape.javascript.JSObject;

import org.ixvanix.ecp.connection.NetworkConnection;
import org.ixvanix.ecp.location.LocationConstants;
import org.ixvanix.ecp.utils.LogUtil;

/**
 * Map wrapper that show the current injected location on the map and provide
 * communication ability.
 * 
 */
public class LocationMap extends Parent {
	Logger logger = LogUtil.getECPLogger(LocationPane.class).getLogger();

	LocationMapController controller;
	// javascript window object
	private JSObject doc;
	// webengine for the map object
	private WebEngine webEngine;
	// is map object loaded, is ready to use
	private boolean mapInitialized;
	// the page holds it weakly: kept here so that it stays while the map lives
	private final MapHandler mapHandler = new MapHandler();

	public LocationMap(LocationMapController controller, WebView view) {
		this.controller = controller;
		initMap(view);
		initCommunication();
	}

	private void initSslContext() {
		// Install a TLS context that validates certificates with the default trust store
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			// This replaces the default factory for every HttpsURLConnection in the process.
			// Failures are only logged.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			logger.warning(e.getMessage());
		}

	}

	private void checkConnection() {

		String useProxy = System.getProperty("java.net.useSystemProxies");
		logger.info("use system proxy: " + useProxy);
		logger.info("http.proxyHost: " + System.getProperty("http.proxyHost"));
		logger.info("http.proxyPort: " + System.getProperty("http.proxyPort"));
		logger.info("https.proxyHost: "
				+ System.getProperty("https.proxyHost"));
		logger.info("https.proxyPort: "
				+ System.getProperty("https.proxyPort"));
		// The check runs off the FX thread. A non-null result is shown through Platform.runLater
		// because WebEngine must be used on the FX thread. If it arrives after the map has loaded,
		// it replaces the map page.
		Thread t = new Thread(new Runnable() {

			public void run() {
				final String errMsg = NetworkConnection
						.check(LocationConstants.GOOGLE_MAP_URL);
				if (errMsg != null)
					Platform.runLater(new Runnable() {
						public void run() {
							webEngine.loadContent(errMsg);
						}
					});
			}
		});
		t.start();

	}

	private void initMap(WebView view) {
		initSslContext();
		webEngine = view.getEngine();
		checkConnection();
		mapInitialized = false;
		// This is registered before the page load so that SUCCEEDED is not missed.
		webEngine
				.getLoadWorker()
				.stateProperty()
				.addListener(new ChangeListener<Worker.State>() {
					public void changed(
							ObservableValue<? extends Worker.State> ov,
							Worker.State oldState, Worker.State newState) {
						if (newState == Worker.State.SUCCEEDED) {
							mapInitialized = true;
						}
					}
				});

		Platform.runLater(new Runnable() {
			public void run() {
				webEngine.load(getClass().getResource(LocationConstants.SEARCH_MAP_HTML)
						.toExternalForm());
			}
		});
	}

	/**
	 * Init communication between java and JS.
	 */
	private void initCommunication() {
		webEngine
				.getLoadWorker()
				.stateProperty()
				.addListener(new ChangeListener<Worker.State>() {
					public void changed(
							ObservableValue<? extends Worker.State> ov,
							Worker.State oldState, Worker.State newState) {
						if (newState == Worker.State.SUCCEEDED) {
							// This runs on every successful load, including error content, so doc
							// and MapHandler are set again each time.
							doc = (JSObject) webEngine
									.executeScript("window");
							if (doc != null) {
								doc.setMember("MapHandler", mapHandler);
								controller.mapView.setDisable(false);
							}
						}

					}
				});
	}

	public void executeJS(final String script) {
		// Before the first load, the script waits for SUCCEEDED. That listener removes itself
		// once it has run the script.
		if (mapInitialized)
			doc.eval(script);
		else
			webEngine.getLoadWorker().stateProperty()
					.addListener(new ChangeListener<Worker.State>() {
						public void changed(
								ObservableValue<? extends Worker.State> ov,
								Worker.State oldState, Worker.State newState) {
							if (newState == Worker.State.SUCCEEDED) {
								ov.removeListener(this);
								doc.eval(script);
							}

						}
					});
	}

	/**
	 * This class must stay public, with public methods, for JavaScript to call it through
	 * window.MapHandler.
	 */
	public class MapHandler {
		public void setmark(double lat, double lng) {
			controller.setMarkers(lat, lng);
		}

		public void sendMessage(String msg) {
			logger.info("message: " + msg);
		}

	}

}
