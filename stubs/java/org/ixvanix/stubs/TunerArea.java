package org.ixvanix.stubs;

import org.ixvanix.stubs.StandInEmulator.Request;

/**
 * STAND-IN part of the emulator for the "tuner" category. It stores the tuner's state and reports
 * it to every client as a notification of category "TUNER_DTV":
 * "antenna:frequency:modulation:system:country:still", then ":&lt;TS file&gt;:&lt;configuration file&gt;"
 * once a configuration file has been sent (no TS file plays here, so that field stays empty). Actions: 2 info, 5 still image ("0:" off, "1:" on),
 * 6 the configuration file path. Nothing is tuned ("0:0:13"), the system is ATSC (0), the country
 * KOR (0).
 */
public class TunerArea implements StandInEmulator.Area {
	private volatile String antenna = "0";
	private volatile String frequency = "0";
	private volatile String modulation = "13";
	private volatile String system = "0";
	private volatile String country = "0";
	private volatile String still = "0";
	private volatile String configFile = "";

	@Override
	public void request(StandInEmulator emulator, Request req) {
		switch (req.action) {
		case 2:
			break;
		case 5:
			if (!req.text().matches("[01]:")) {
				req.answer(1);
				return;
			}
			still = req.text().substring(0, 1);
			req.answer(0);
			break;
		case 6:
			configFile = req.text();
			req.answer(0);
			break;
		default:
			req.answer(1);
			return;
		}
		String info = antenna + ":" + frequency + ":" + modulation + ":" + system + ":" + country + ":" + still;
		emulator.notify(true, "TUNER_DTV", 0, 2, configFile.isEmpty() ? info : info + "::" + configFile);
	}
}
