/*
 * Builds an RMC sentence from a position plus the UTC time and date at construction, with status
 * and mode "A" and zero speed and track. Both time fields are formatted from one Date, so they
 * describe the same instant.
 */
package org.ixvanix.ecp.location.core.protocol;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class NMEA0183_GPRMC extends AbstractNMEA0183 {

	private Date currentDate;
	private String time;
	private String status = "A";
	private GeoLocation location;
	private double speed = 0.0;
	private double track = 0.0;
	private String date;
	private String modeIndicator = "A";

	public NMEA0183_GPRMC() {
		this(0.0, 0.0);
	}

	public NMEA0183_GPRMC(double latitude, double longitude) {
		super(IdentifiersConstants.RECOMMENDED_MINIMUM_NAVIGATION_INFORMATION);

		this.currentDate = new Date();
		SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss.0");
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		this.time = timeFormat.format(currentDate);
		this.location = new GeoLocation(latitude, longitude);
		// Formats as two-digit day, month and year, also in UTC, so time and date agree around
		// midnight.
		SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyy");
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		this.date = dateFormat.format(currentDate);

		createSentence();
	}

	@Override
	protected void createBody() {

		DecimalFormat formatLatitude = new DecimalFormat("0000.000000", new DecimalFormatSymbols(Locale.US));
		DecimalFormat formatLongitude = new DecimalFormat("00000.000000", new DecimalFormatSymbols(Locale.US));
		// "000.0" pads speed and track to three integer digits, so 0.0 becomes "000.0".
		DecimalFormat formatOthers = new DecimalFormat("000.0", new DecimalFormatSymbols(Locale.US));

		getBody().add(time);
		getBody().add(status);
		getBody().add(formatLatitude.format(location.getNMEAlatitude()));
		getBody().add(location.getNorthSouth());
		getBody().add(formatLongitude.format(location.getNMEAlongitude()));
		getBody().add(location.getEastWest());
		getBody().add(formatOthers.format(speed));
		getBody().add(formatOthers.format(track));
		getBody().add(date);
		// Two empty fields sit between the date and the mode indicator.
		getBody().add(NULL);
		getBody().add(NULL);
		getBody().add(modeIndicator);
	}

	@Override
	protected boolean validate() {

		return true;
	}

}
