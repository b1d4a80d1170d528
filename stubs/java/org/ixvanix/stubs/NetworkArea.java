package org.ixvanix.stubs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.ixvanix.stubs.StandInEmulator.Request;

/**
 * STAND-IN part of the emulator for the "Network" category and its monitor commands: the link state
 * of the guest's network card (get_link, set_link) and the host-to-guest port forwarding rules,
 * which "info usernet" lists. The guest sits behind user-mode networking, not a bridge.
 */
public class NetworkArea implements StandInEmulator.Area {
	private static final String NIC = "virtio-net-pci.0";
	private static final int BRIDGE = 123;

	private final List<String[]> rules = new CopyOnWriteArrayList<String[]>();
	private volatile boolean linkUp = true;

	public NetworkArea(Monitor monitor) {
		monitor.command("get_link", line -> line.equals("get_link " + NIC) ? (linkUp ? "on" : "off") + "\r\n"
				: "Device '" + line.substring(8).trim() + "' not found\r\n");
		monitor.command("set_link", line -> {
			String[] words = line.split(" +");
			if (words.length != 3 || !NIC.equals(words[1]) || !words[2].matches("on|off")) {
				return "Invalid parameter\r\n";
			}
			linkUp = "on".equals(words[2]);
			return "";
		});
		monitor.command("info network", line -> "hub 0\r\n \\ user.0: index=0,type=user,net=10.0.2.0\r\n \\ " + NIC
				+ ": index=0,type=nic,model=virtio-net-pci,link=" + (linkUp ? "up" : "down") + "\r\n");
		monitor.command("info usernet", line -> usernet());
	}

	private String usernet() {
		StringBuilder text = new StringBuilder("hub 0 (user.0):\r\n"
				+ "  Protocol[State]    FD  Source Address  Port   Dest. Address  Port RecvQ SendQ\r\n");
		for (String[] rule : rules) {
			// Only the forwarding rules are listed, with FD -1 and empty queues, while QEMU's info
			// usernet also lists live connections and shows each socket's real descriptor and
			// queue sizes.
			text.append(String.format("  %-18s %3d %15s %5d %15s %5d %5d %5d\r\n", rule[0].toUpperCase() + "[HOST_FORWARD]",
					-1, "127.0.0.1", Integer.parseInt(rule[1]), rule[2], Integer.parseInt(rule[3]), 0, 0));
		}
		return text.toString();
	}

	@Override
	public synchronized void request(StandInEmulator emulator, Request req) {
		if (req.action == BRIDGE) {
			// a bridged network would be reported by a group 1 notification (no forwarding table)
			req.answer(0);
			return;
		}
		// "tcp|udp:<host port>:<guest address>:<guest port>"
		String[] rule = req.text().split(":", -1);
		boolean ok = rule.length == 4 && rule[0].matches("tcp|udp") && rule[1].matches("\\d{1,5}")
				&& rule[3].matches("\\d{1,5}");
		for (String[] other : rules) {
			ok = ok && !(other[0].equals(rule[0]) && other[1].equals(rule[1]));
		}
		if (ok) {
			rules.add(rule);
		} else {
			emulator.notify(false, req.category, 0, BRIDGE, "1");
		}
		req.answer(ok ? 0 : 1);
	}
}
