/*
 * Pairs a sequence number with a GeoLocation and exposes them as a row of three columns: the
 * sequence, then the latitude, then the longitude.
 */
package org.ixvanix.ecp.location.core.model;

import org.ixvanix.ecp.location.core.protocol.GeoLocation;

public class GeoLocationVO {

	private int seq;
	private GeoLocation location;

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public GeoLocation getLocation() {
		return location;
	}

	public void setLocation(GeoLocation location) {
		this.location = location;
	}
	

	/**
	 * Moves the sign into the hemisphere letter, so latitude -33.5 gives "S,33.5" and the number
	 * is never negative; requires the location to be set.
	 */
	private String getLatitudeString() {

		return getLocation().getNorthSouth() + ","
				+ Double.toString(Math.abs(getLocation().getLatitude()));
	}

	private String getLongitudeString() {

		return getLocation().getEastWest() + ","
				+ Double.toString(Math.abs(getLocation().getLongitude()));
	}

	public String[] getColumnNames() {

		return null;
	}

	public Object getColumnValue(int columnIndex) {

		Object value = null;

		// Any index other than 0, 1 or 2 matches no case and yields null.
		switch (columnIndex) {

		case 0:
			value = getSeq();
			break;

		case 1:
			value = getLatitudeString();
			break;

		case 2:
			value = getLongitudeString();
			break;
		}

		return value;
	}
}
