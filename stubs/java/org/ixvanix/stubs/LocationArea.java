package org.ixvanix.stubs;

import org.ixvanix.stubs.StandInEmulator.Area;
import org.ixvanix.stubs.StandInEmulator.Request;

/**
 * STAND-IN part of the emulator for the "location" category: the mode ("0" stop, "1,&lt;log&gt;"
 * replay, "2[,lat,lon,alt,acc]" manual) and the last injected values, reported on the "sensor"
 * status request 15/120 as "&lt;mode&gt;[,lat,lon,alt,acc]".
 */
public class LocationArea implements Area {
	private volatile String mode = "0";
	private volatile String values = "";

	@Override
	public void request(StandInEmulator emulator, Request req) {
		String[] fields = req.text().trim().split(",", 2);
		mode = fields[0];
		if ("2".equals(mode) && fields.length > 1) {
			values = "," + fields[1];
		}
		req.answer(0);
	}

	/** The sensor area, with the location status request answered here. */
	Area over(Area sensor) {
		return (emulator, req) -> {
			if (req.group == 15 && req.action == 120) {
				emulator.notify(req.device, req.category, 15, 120, "2".equals(mode) ? mode + values : mode);
			} else {
				sensor.request(emulator, req);
			}
		};
	}
}
