/*
 * Builds a GGA fix sentence for a given position, stamped with the UTC time at construction. Fix
 * quality, satellite count, HDOP and altitude come from field defaults. Every field is computed in
 * the constructor, so repeated getSentence calls return the same text.
 */
package org.ixvanix.ecp.location.core.protocol;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class NMEA0183_GPGGA extends AbstractNMEA0183 {
	
	private Date currentDate;
	private String date;
	private GeoLocation location;
	
	private String qualityIndicator = "1";
	private int numOfSatellites = 5;
	private double hdop = 0.0;
	private double altitude = 0.0;
	private String altitudeUnit = "M";
	
	public NMEA0183_GPGGA() {
		// The no-argument form fixes the position at 0,0, which GeoLocation reports as N and E.
		this(0.0, 0.0);
	}
	
	public NMEA0183_GPGGA(double latitude, double longitude) {
		super(IdentifiersConstants.GPS_FIX_DATA_TIME_POSITION_AND_FIX_RELATED_DATA);
		
		this.currentDate = new Date();
		// The quoted-free ".0" is literal, so 14:05:09 UTC becomes "140509.0".
		SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss.0");
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		this.date = timeFormat.format(currentDate);
		this.location = new GeoLocation(latitude, longitude);
		
		createSentence();
	}
	
	@Override
	protected void createBody() {
		
		// Locale.US symbols keep "." as the decimal mark whatever the default locale, since a
		// comma would split a field; the zero padding gives 3730.0 as "3730.000000".
		DecimalFormat formatLatitude = new DecimalFormat("0000.000000", new DecimalFormatSymbols(Locale.US));
		DecimalFormat formatLongitude = new DecimalFormat("00000.000000", new DecimalFormatSymbols(Locale.US));
		DecimalFormat formatTwoDegite = new DecimalFormat("00");
		DecimalFormat formatHdop = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
		DecimalFormat formatAltitude = new DecimalFormat("###0.0", new DecimalFormatSymbols(Locale.US));

		getBody().add(this.date);
		getBody().add(formatLatitude.format(location.getNMEAlatitude()));
		getBody().add(location.getNorthSouth());
		getBody().add(formatLongitude.format(location.getNMEAlongitude()));
		getBody().add(location.getEastWest());
		getBody().add(qualityIndicator);
		// Pads the count to two digits, so 5 becomes "05".
		getBody().add(formatTwoDegite.format(numOfSatellites));
		getBody().add(formatHdop.format(hdop));
		getBody().add(formatAltitude.format(altitude));
		getBody().add(altitudeUnit);
		// Four empty fields follow the altitude unit, producing consecutive commas before the
		// checksum.
		getBody().add(NULL);
		getBody().add(NULL);
		getBody().add(NULL);
		getBody().add(NULL);
	}

	@Override
	protected boolean validate() {

		return true;
	}

}
