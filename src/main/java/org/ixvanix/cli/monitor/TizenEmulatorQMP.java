package org.ixvanix.cli.monitor;

import org.json.simple.JSONAware;
import org.json.simple.JSONObject;
import org.json.simple.parser.ParseException;
import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.resources.StringResources;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.JsonUtil;

/**
 * Sends a JSON monitor command to the emulator and prints the "return" part of the reply.
 */
public class TizenEmulatorQMP extends AbstractEmulatorCLI {
	@Argument(index = 0, required = true)
	public String command;

	public TizenEmulatorQMP() {
		messageType = "qmp";
	}

	@Override
	public int execute() {
		int ret = 0;
		running = true;

		if (messageType != null) { // set event listener
			EventMgr.getInstance().AddLsn(messageType, this);
		}

		ret = executeQMP();

		if (messageType != null) { // remove event listener
			EventMgr.getInstance().RemoveLsn(messageType, this);
		}

		if (timerExpired) {
			OutputUtil.printError("Emulator did not repond it. Please retry it.");
			return 129;
		}

		if (ret != 0) {
			return ret;
		}
		return returnValue;
	}

	private int executeQMP() {
		String msg = null;

		// Rejects incomplete JSON before encoding, returning 26 like the encoding failures below.
		if (!JsonUtil.messageComplete(command)) {
			OutputUtil.printError("Wrong json format.");
			return 26;
		}

		try {
			msg = JsonUtil.encodeMonitorString(command, "qmp");
		} catch (ParseException e) {
			OutputUtil.print("ERROR: Json encoding is failed." + StringResources.NEW_LINE + OutputUtil.getDeviceUsage("qmp"));
			return 26;
		}

		// A null result from encoding is treated as an encoding failure, with the same exit code
		// 26.
		if (msg == null) {
			OutputUtil.print("ERROR: Json encoding is failed." + StringResources.NEW_LINE + OutputUtil.getDeviceUsage("qmp"));
			return 26;
		}

		MessageSender.getInstance().sendMonitorReq(msg);
		startRunning();
		return 0;
	}

	@Override
	public void OnEventProc(String eventname, JSONObject jsParam) {
		Object obj = jsParam.get("return");

		try {
			// Array and object results are printed as JSON text; anything else must be a string.
			if (obj instanceof JSONAware) {
				OutputUtil.println(((JSONAware) obj).toJSONString());
			} else if (obj == null) {
				// An error reply has no result: its error is printed and the failure code set.
				OutputUtil.printError(String.valueOf(jsParam.get("error")));
				returnValue = 128;
			} else {
				OutputUtil.println((String) obj);
			}
		} catch (ClassCastException e) {
			// Any other result prints nothing and only sets the failure code.
			returnValue = 128;
		}
		stopRunning();
	}
}
