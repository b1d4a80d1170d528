/*
 * Builds one GSV sentence of a series, numbered by seq, listing each given satellite's id,
 * elevation, azimuth and SNR. The total message count and satellites in view are fixed at 3 and
 * 10. The default satellite sets fit these counts, with four satellites in messages 1 and 2 and
 * two in message 3.
 */
package org.ixvanix.ecp.location.core.protocol;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NMEA0183_GPGSV extends AbstractNMEA0183 {

	private int numTotalMessage = 3;
	private int seq;
	private int satellitesInView = 10;
	private SatelliteInfo[] satellites;

	public NMEA0183_GPGSV(int seq) {
		this(seq, createDefaultSatellites(seq));
	}

	public NMEA0183_GPGSV(int seq, SatelliteInfo[] satellites) {
		super(IdentifiersConstants.SATELITES_IN_VIEW);

		this.seq = seq;
		this.satellites = satellites;

		createSentence();
	}

	@Override
	protected void createBody() {
		// "##0" prints at least one digit without padding, so 3 gives "3" and 300 gives "300";
		// "00" pads ids, so 5 gives "05".
		DecimalFormat formatOneTwoDegite = new DecimalFormat("##0");
		DecimalFormat formatTwoDegite = new DecimalFormat("00");

		getBody().add(formatOneTwoDegite.format(this.numTotalMessage));
		getBody().add(formatOneTwoDegite.format(this.seq));
		getBody().add(formatOneTwoDegite.format(this.satellitesInView));

		for (int i = 0; i < satellites.length; i++) {
			getBody().add(formatTwoDegite.format(satellites[i].getId()));
			getBody().add(
					formatOneTwoDegite.format(satellites[i].getElevation()));
			getBody().add(
					formatOneTwoDegite.format(satellites[i].getAzimuth()));
			// An SNR of 0 is written as an empty field.
			if (satellites[i].getSnr() == 0) {
				getBody().add(NULL);
			} else {
				getBody().add(
						formatOneTwoDegite.format(satellites[i].getSnr()));
			}
		}

	}

	@Override
	protected boolean validate() {
		return true;
	}

	/**
	 * Default ids continue across messages: seq 2 gives ids 5 to 8 and seq 3 gives 9 and 10, all
	 * with elevation 45, azimuth 300 and SNR 0.
	 */
	private static SatelliteInfo[] createDefaultSatellites(int seq) {
		List<SatelliteInfo> satelliteInfos = new ArrayList<SatelliteInfo>();

		int numberOfSatellites = 4;

		if (seq == 3) {
			numberOfSatellites = 2;
		}

		for (int i = 1; i <= numberOfSatellites; i++) {
			satelliteInfos.add(new SatelliteInfo(4 * (seq - 1) + i, 45, 300, 0));
		}

		return satelliteInfos.toArray(new SatelliteInfo[satelliteInfos.size()]);
	}
}
