package org.ixvanix.stubs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.ixvanix.stubs.StandInEmulator.Request;

/**
 * STAND-IN part of the emulator for the "hds" category (host directory sharing). A mount
 * (group 100, action 1, "&lt;host&gt;\n&lt;guest&gt;\n&lt;0|1 hidden&gt;\n") is stored until it is
 * unmounted (action 2, "&lt;guest&gt;\n", or "\n" for all); the result comes back as a group 100
 * notification whose action is the result code. Status (group 15, action 99) lists the mounts, one
 * "id,host,guest,level" line each. Nothing is really mounted.
 */
public class HostDirectoryArea implements StandInEmulator.Area {
	private static final int MOUNT = 1, UMOUNT = 2, MOUNT_OK = 1, DUP_GUEST = 22, UMOUNT_OK = 3, UMOUNT_FAIL = 4;

	/** guest path to { host path, level } */
	private final Map<String, String[]> mounts = new LinkedHashMap<String, String[]>();

	@Override
	public synchronized void request(StandInEmulator emulator, Request req) {
		String[] lines = req.lines();
		if (req.group == 15) {
			List<String> status = new ArrayList<String>();
			for (Map.Entry<String, String[]> mount : mounts.entrySet()) {
				status.add(status.size() + "," + mount.getValue()[0] + "," + mount.getKey() + "," + mount.getValue()[1]);
			}
			emulator.notify(true, req.category, 15, req.action, String.join("\n", status));
		} else if (req.action == MOUNT && lines.length >= 3) {
			boolean used = mounts.containsKey(lines[1]);
			if (!used) {
				mounts.put(lines[1], new String[] { lines[0], lines[2] });
			}
			emulator.notify(true, req.category, 100, used ? DUP_GUEST : MOUNT_OK, "");
		} else if (req.action == UMOUNT) {
			String guest = lines.length == 0 ? "" : lines[0];
			boolean found = guest.isEmpty() ? !mounts.isEmpty() : mounts.containsKey(guest);
			if (guest.isEmpty()) {
				mounts.clear();
			} else {
				mounts.remove(guest);
			}
			emulator.notify(true, req.category, 100, found ? UMOUNT_OK : UMOUNT_FAIL, "");
		} else {
			req.answer(1);
		}
	}
}
