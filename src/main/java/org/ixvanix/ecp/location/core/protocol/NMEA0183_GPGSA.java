/*
 * Builds a GSA sentence from fixed mode fields, a satellite list padded to twelve slots and three
 * DOP values.
 */
package org.ixvanix.ecp.location.core.protocol;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NMEA0183_GPGSA extends AbstractNMEA0183 {

	private static String selectionMode = "A";
	private static String mode = "3";
	private int[] satellteIDs = { 1, 2, 3, 4, 5 };
	private double pdop = 0.0;
	private double hdop = 0.0;
	private double vdop = 0.0;

	public NMEA0183_GPGSA() {
		super(IdentifiersConstants.GPS_DOP_AND_ACTIVE_SATELITES);
		createSentence();
	}

	@Override
	protected void createBody() {
		DecimalFormat formatTwoDegite = new DecimalFormat("00");
		// US symbols keep "." in the DOP values.
		DecimalFormat formatDop = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));

		getBody().add(selectionMode);
		getBody().add(mode);

		// Twelve slots are always written: with five IDs, slots 6 to 12 are empty, and any IDs
		// past the twelfth are left out.
		for (int i = 0; i < 12; i++) {
			if (i >= this.satellteIDs.length) {
				getBody().add(NULL);
			} else {
				getBody().add(formatTwoDegite.format(this.satellteIDs[i]));
			}
		}

		getBody().add(formatDop.format(pdop));
		getBody().add(formatDop.format(hdop));
		getBody().add(formatDop.format(vdop));
	}

	@Override
	protected boolean validate() {
		return true;
	}

}
