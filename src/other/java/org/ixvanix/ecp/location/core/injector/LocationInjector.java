/*
 * Sends location injection requests through the shared MessageSender, encoding each as a
 * comma-separated parameter string for the "location" target. The single shared instance also
 * holds one pending location: injectChange stores it, and the next inject call sends it right
 * after its own location and then clears the flag. Every method passes on the sender's boolean,
 * and the multi-step ones stop at the first false.
 */
package org.ixvanix.ecp.location.core.injector;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.location.core.model.GeoLocationVO;
import org.ixvanix.ecp.location.core.protocol.GeoLocation;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.LogUtil;

/**
 * Requester to request for injection.
 */
public class LocationInjector {

	private static Logger logger = LogUtil.getECPLogger(LocationInjector.class)
			.getLogger();

	private static LocationInjector instance = new LocationInjector();

	public static LocationInjector getInstance() {

		return instance;
	}

	private boolean isChange = false;
	private GeoLocation location = null;

	/**
	 * Mode "1" gets the replay file name appended, while "0" and "2" are sent as they are;
	 * anything else is rejected without sending, and an error is printed only when bOutput is set.
	 * A null mode throws.
	 */
	public boolean setMode(String mode, boolean bOutput) {

		logger.info("setMode: " + mode);

		String param = "";
		if (mode.equals("1")) {

			param = mode + "," + "nmea_replay.log";
		} else if (mode.equals("2") || mode.equals("0")) {

			param = mode;
		} else {

			if (bOutput)
				OutputUtil.printError("mode is not correct.");
			return false;
		}

		return MessageSender.getInstance().sendInjectorReq(
				"location", 0, 0, param);
	}

	public boolean injectLocation(double latitude, double longitude,
			double altitude, double accuracy) {

		// The leading "2" marks a position injection, and the doubles use Java's default string
		// conversion, so 37.5 is sent as "37.5".
		String param = "2," + latitude + "," + longitude + "," + altitude
				+ "," + accuracy;
		return MessageSender.getInstance().sendInjectorReq(
				"location", 0, 0, param);
	}

	public boolean injectLocation(String latitude, String longitude) {

		// Altitude and accuracy are filled with "0.0".
		String param = "2," + latitude + "," + longitude + ",0.0,0.0";
		return MessageSender.getInstance().sendInjectorReq(
				"location", 0, 0, param);
	}

	public boolean injectLocation(String latitude, String longitude,
			String altitude, String accuracy) {

		String param = "2," + latitude + "," + longitude + "," + altitude + ","
				+ accuracy;
		logger.info(param);

		return MessageSender.getInstance().sendInjectorReq(
				"location", 0, 0, param);
	}

	/**
	 * Only the latest change is kept, so a second call before inject replaces the first.
	 */
	public void injectChange(GeoLocation changeLocation) {

		this.location = changeLocation;
		this.isChange = true;
	}

	/**
	 * The pending change is sent only after the given location succeeds. If either send fails,
	 * isChange stays true, so a later inject tries the change again.
	 */
	public boolean inject(GeoLocation geolocation) {
		if (!injectLocation(geolocation.getStrLatitude(),
				geolocation.getStrLongitude(), geolocation.getStrAltitude(),
				geolocation.getStrAccuracy()))
			return false;

		if (isChange) {
			if (!injectLocation(location.getStrLatitude(),
					location.getStrLongitude(), location.getStrAltitude(),
					location.getStrAccuracy()))
				return false;
			isChange = false;
		}

		return true;
	}

	/**
	 * Sends only the latitude and longitude strings of each entry, in list order, stopping at the
	 * first failure; entries already sent stay sent, and an empty list sends nothing and returns
	 * true.
	 */
	public boolean inject(ArrayList<GeoLocationVO> geolocations) {

		int size = geolocations.size();

		for (int i = 0; i < size; i++) {

			GeoLocationVO geolocationVO = geolocations.get(i);

			if (!injectLocation(geolocationVO.getLocation().getStrLatitude(),
					geolocationVO.getLocation().getStrLongitude()))
				return false;
		}

		return true;

	}
}
