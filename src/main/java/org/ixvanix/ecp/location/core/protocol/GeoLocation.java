/*
 * Holds a position in two separate forms. The double constructor and setters store signed degrees
 * and derive from them the hemisphere and NMEA degrees-and-minutes values. The string constructors
 * only keep the raw strings as given, so through them the numeric fields stay 0 and both
 * hemisphere fields stay unset.
 */
package org.ixvanix.ecp.location.core.protocol;

public class GeoLocation {

	public static enum Directions {

		NORTH, SOUTH, EAST, WEST
	}

	private double latitude, longitude, altitude, accuracy;

	private String strLatitude, strLongitude, strAltitude, strAccuracy;

	private Directions northSouth, eastWest;

	private double NMEAlatitude, NMEAlongitude;

	public GeoLocation(double _latitude, double _longitude) {

		this.setLatitude(_latitude);
		this.setLongitude(_longitude);
	}

	public GeoLocation(String latitude, String longitude) {

		this.strLatitude = latitude;
		this.strLongitude = longitude;
	}

	public GeoLocation(String latitude, String longitude, String altitude,
			String accuracy) {

		this.strLatitude = latitude;
		this.strLongitude = longitude;
		this.strAltitude = altitude;
		this.strAccuracy = accuracy;
	}

	public double getLatitude() {

		return latitude;
	}

	public double getLongitude() {

		return longitude;
	}

	public double getAltitude() {

		return altitude;
	}

	public double getAccuracy() {

		return accuracy;
	}

	public String getStrLatitude() {

		return strLatitude;
	}

	public String getStrLongitude() {

		return strLongitude;
	}

	public String getStrAltitude() {

		return strAltitude;
	}

	public String getStrAccuracy() {

		return strAccuracy;
	}

	/**
	 * Any value other than NORTH, including an unset one, gives "S".
	 */
	public String getNorthSouth() {

		return northSouth == Directions.NORTH ? "N" : "S";
	}

	/**
	 * Any value other than EAST, including an unset one, gives "W".
	 */
	public String getEastWest() {

		return eastWest == Directions.EAST ? "E" : "W";
	}

	public double getNMEAlatitude() {

		return NMEAlatitude;
	}

	public double getNMEAlongitude() {

		return NMEAlongitude;
	}

	public void setLatitude(double latitude) {

		this.latitude = latitude;

		// Zero counts as north; the stored latitude keeps its sign while the NMEA value uses the
		// magnitude.
		if (latitude < 0) {

			setNorthSouth(Directions.SOUTH);
		} else {

			setNorthSouth(Directions.NORTH);
		}

		setNMEAlatitude(Math.abs(latitude));
	}

	public void setLongitude(double longitude) {

		this.longitude = longitude;

		if (longitude < 0) {

			setEastWest(Directions.WEST);
		} else {

			setEastWest(Directions.EAST);
		}

		setNMEAlongitude(Math.abs(longitude));
	}

	private void setNorthSouth(Directions northSouth) {

		this.northSouth = northSouth;
	}

	private void setEastWest(Directions eastWest) {

		this.eastWest = eastWest;
	}

	/**
	 * Converts decimal degrees to degrees times 100 plus minutes: 37.5 gives 37*100 + 0.5*60 =
	 * 3730.0, that is 37 degrees 30 minutes; the input is non-negative, so the int cast acts as
	 * floor.
	 */
	private void setNMEAlatitude(double latitude) {

		int firstDegit = (int) latitude;
		double restLat = latitude - firstDegit;

		NMEAlatitude = firstDegit * 100 + restLat * 60;

	}

	/**
	 * Same conversion as for latitude: 122.25 gives 12200 + 0.25*60 = 12215.0.
	 */
	private void setNMEAlongitude(double longitude) {

		int firstDegit = (int) longitude;
		double restLon = longitude - firstDegit;

		NMEAlongitude = firstDegit * 100 + restLon * 60;
	}

}
