/*
 * Sets the emulator's network device link up or down from the command line by sending one monitor
 * command. Only the exact lowercase words "on" and "off" are accepted.
 */
package org.ixvanix.ecp.network;

import java.util.logging.Logger;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;
import org.ixvanix.ecp.utils.JsonUtil;
import org.ixvanix.ecp.utils.LogUtil;

public class NetworkLinkStatusCLI extends AbstractEmulatorCLI {

    private static Logger logger = LogUtil.getECPLogger(NetworkLinkStatusCLI.class).getLogger();

    @Argument(index = 0, required = true)
    String status;

    public NetworkLinkStatusCLI() {
	// Tags this command with the network message type.
	messageType = NetworkConstants.TYPE_NETWORK;
    }

    @Override
    public int execute() {
	logger.info("execute status:" + status);
	if (status.equals("on")) {
 	    MessageSender.getInstance().sendMonitorReq(createNetworkConnectMsg(NetworkConstants.CMD_SET_LINK_UP));
	} else if (status.equals("off")) {
	    MessageSender.getInstance().sendMonitorReq(createNetworkConnectMsg(NetworkConstants.CMD_SET_LINK_DOWN));
	} else {
	    // Any other word, including "ON" or "1", prints the error with the help text that
	    // NetworkCLI set and returns 25 without sending anything.
	    OutputUtil.printHelpError(DeviceMessages.getString("NetworkLinkStatusCLI.0"), help);
	    return 25;
	}

	return 0;
    }

    private String createNetworkConnectMsg(String str) {

	String msgStr = JsonUtil.encodeMonitorString(
			"execute", "human-monitor-command", "arguments",
			JsonUtil.encodeObject("command-line", str) , NetworkConstants.TYPE_NETWORK);
	return msgStr;
    }
}
