/*
 * Implements a command that asks the device to forward a port, taking a network type, a source
 * port and a destination port as positional arguments. execute checks both ports with checkPort,
 * registers this object as a listener under the "Network" category, and sends a colon-joined
 * request with a fixed address in the third field. Monitor replies arrive in OnEventProc, where a
 * reply starting with "hub" is parsed by getDestAddr, the request is resent with that address, and
 * the command stops. The argument fields are read again in that handler, so they must still hold
 * the values execute sent.
 */
package org.ixvanix.ecp.network;

import com.google.protobuf.GeneratedMessage;

import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONObject;
import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;
import org.ixvanix.ecp.utils.JsonUtil;
import org.ixvanix.ecp.utils.LogUtil;

/**
 * management interface - emulator network port forward command
 */
public class NetworkPortForwardCLI extends AbstractEmulatorCLI {
	private static Logger logger = LogUtil.getECPLogger(NetworkPortForwardCLI.class).getLogger();

	/**
	 * Positional arguments bound by args4j; all three are required and kept as raw strings, so the
	 * port range is checked only in execute.
	 */
	@Argument(index = 0, required = true)
	String networkType;

	@Argument(index = 1, required = true)
	String sourcePort;

	@Argument(index = 2, required = true)
	String destPort;

	public NetworkPortForwardCLI() {
		// Sets the inherited message type to the same "Network" category used for listener
		// registration and for the requests.
		this.messageType = "Network";
	}

	@Override
	public int execute() {
		logger.info("networkType = " + networkType + ", sourcePort = " + sourcePort + ", destPort = " + destPort);

		boolean sourceCheck = checkPort(sourcePort);
		boolean destCheck = checkPort(destPort);

		// Either port failing the range check prints the localized help error and returns exit
		// code 25 without registering or sending anything.
		if (!sourceCheck || !destCheck) {
			OutputUtil.printHelpError(DeviceMessages.getString("NetworkPortForwardCLI.0"), help);
			return 25;
		}

		// The listener set is created and this object added before the request goes out, so
		// replies to it can reach OnEventProc.
		EventMgr.getInstance().AddLsnSet("Network");
		EventMgr.getInstance().AddLsn("Network", this);

		String sendMsg = networkType + ":" + sourcePort + ":" + "10.0.2.15" + ":" + destPort;
		MessageSender.getInstance().sendDeviceReq("Network", 0, 0, sendMsg);

		return 0;
	}

	/**
	 * check port (1 - 65535)
	 */
	private boolean checkPort(String port) {
		if (port.equals(""))
			return false;

		// Each alternative covers one numeric band, and matches() must consume the whole string,
		// so 1 through 65535 pass with no leading zero: "65535" matches the first branch, while
		// "65536", "0" and "080" match none.
		Pattern pattern = Pattern.compile("(6553[0-5]|655[0-2]\\d|65[0-4]\\d{2}|6[0-4]\\d{3}|[1-5]\\d{4}|[1-9]\\d{0,3})");
		Matcher matcher = pattern.matcher(port);

		if (matcher.matches()) {
			return true;
		}

		return false;
	}

	private void send() {
		// send connect message to qemu host
		MessageSender.getInstance().sendMonitorReq(createNetworkConnectMsg("get_link virtio-net-pci.0"));

		// send message to qemu host
		MessageSender.getInstance().sendMonitorReq(createNetworkMsg());

		// send message to server
		MessageSender.getInstance().sendDeviceEcsReq("Network", 0, NetworkConstants.STATUS_NETBRIDGE);
	}

	/**
	 * create network connect message
	 */
	private String createNetworkConnectMsg(String cmd) {
		// Puts cmd under the "command-line" key and passes it, with "execute",
		// "human-monitor-command", "arguments" and the "Network" tag, to
		// JsonUtil.encodeMonitorString.
		JSONObject command = JsonUtil.encodeObject("command-line", cmd);
		String encMsg = JsonUtil.encodeMonitorString("execute", "human-monitor-command", "arguments", command, "Network");
		logger.info("msg = " + encMsg);
		return encMsg;
	}

	/**
	 * create network message
	 */
	private String createNetworkMsg() {
		// Same encoding as createNetworkConnectMsg, with the fixed text "Network" as the command
		// line.
		JSONObject command = JsonUtil.encodeObject("command-line", "Network");
		String encMsg = JsonUtil.encodeMonitorString("execute", "human-monitor-command", "arguments", command, "Network");
		logger.info("msg = " + encMsg);
		return encMsg;
	}

	@Override
	public void OnEventProcPB(String messageType, GeneratedMessage msg) {
		// generate event handler
		int action = -1;
		int group = -1;

		if (msg instanceof Ecs.InjectorNtf) {
			Ecs.InjectorNtf recvMsg = (Ecs.InjectorNtf) msg;

			action = recvMsg.getAction();
			group = recvMsg.getGroup();

			// Only notifications whose action equals STATUS_NETBRIDGE are logged; no state is
			// changed either way.
			if (NetworkConstants.STATUS_NETBRIDGE == action) {
				logger.info("OnEventProcPB. action: " + action + " ,group: " + group);
			}
		}
	}

	@Override
	public void OnEventProc(String messageType, JSONObject object) {
		// generate event handler
		String msg = (String) object.get("return");
		logger.info("message = " + msg);

		// A reply starting with "hub" is read as the network info table, and the guest address
		// taken from it replaces the fixed address that execute sent. The request is then resent
		// and the command ends. Trimmed "on" or "off" replies are only logged, and any other reply
		// is ignored.
		if (msg.startsWith("hub")) {
			String destAddr = getDestAddr(msg);
			String sendMsg = networkType + ":" + sourcePort + ":" + destAddr + ":" + destPort;
			MessageSender.getInstance().sendDeviceReq("Network", 0, 0, sendMsg);
			stopRunning();
		} else if (msg.trim().equals("on")) {
			logger.info("Link Status: on");
		} else if (msg.trim().equals("off")) {
			logger.info("Link Status: off");
		}

	}

	/**
	 * Extracts the guest address column from the network info table lines.
	 */
	private String getDestAddr(String msg) {
		// Splits on CRLF and keeps overwriting the result, so the address of the last qualifying
		// row wins, or an empty string if no row qualifies.
		String result = "";
		String token[] = msg.split("\r\n"); //$NON-NLS-1$
		String destAddr = null;

		for (String netInfo : token) {
			// Rows under 72 characters are skipped, which also keeps the fixed substring below in
			// range: after two characters are dropped at least 70 remain, more than index 60.
			if (netInfo.length() < 72)
				continue;

			if (netInfo.startsWith("VLAN")) { //$NON-NLS-1$
				destAddr = netInfo.substring(0, netInfo.length() - 1);
				continue;
			}

			// Drops the first two characters, then skips the column header row; characters 44 to
			// 59 of the remainder (46 to 61 of the row), trimmed, are taken as the address.
			String ipAddr = netInfo.substring(2, netInfo.length());

			if (!ipAddr.startsWith("Protocol[State]")) { //$NON-NLS-1$
				ipAddr = ipAddr.substring(44, 60).trim();
				result = ipAddr;
			}

		}

		return result;
	}

}
