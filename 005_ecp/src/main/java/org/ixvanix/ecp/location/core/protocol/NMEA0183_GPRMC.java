package org.ixvanix.ecp.location.core.protocol;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NMEA0183_GPRMC extends AbstractNMEA0183 {

	private Date currentDate;
	private String time;
	private String status = "A";
	private GeoLocation location;
	private double speed = 0.0;
	private double track = 0.0;
	private String date;
	private String magenticDirection = "A";

	public NMEA0183_GPRMC() {
		this(0.0, 0.0);
	}

	public NMEA0183_GPRMC(double latitude, double longitude) {
		super(IdentifiersConstants.RECOMMENDED_MINIMUM_NAVIGATION_INFORMATION);

		this.currentDate = new Date();
		this.time = new SimpleDateFormat("HHmmss.0").format(currentDate);
		this.location = new GeoLocation(latitude, longitude);
		// Time and date come from the same Date, so they always agree.
		this.date = new SimpleDateFormat("ddMMyy").format(currentDate);

		createSentence();
	}

	@Override
	protected void createBody() {

		DecimalFormat formatLatitude = new DecimalFormat("0000.000000");
		DecimalFormat formatLongitude = new DecimalFormat("00000.000000");
		// Speed and track are padded to three integer digits, e.g. 0.0 becomes "000.0".
		DecimalFormat formatOthers = new DecimalFormat("000.0");

		getBody().add(time);
		getBody().add(status);
		getBody().add(formatLatitude.format(location.getNMEAlatitude()));
		getBody().add(location.getNorthSouth());
		getBody().add(formatLongitude.format(location.getNMEAlongitude()));
		getBody().add(location.getEastWest());
		getBody().add(formatOthers.format(speed));
		getBody().add(formatOthers.format(track));
		getBody().add(date);
		// The two empty fields stand for magnetic variation and its direction, left blank.
		getBody().add(NULL);
		getBody().add(NULL);
		getBody().add(magenticDirection);
	}

	@Override
	protected boolean validate() {

		return true;
	}

}
