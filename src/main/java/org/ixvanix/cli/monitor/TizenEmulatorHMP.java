package org.ixvanix.cli.monitor;

import org.json.simple.JSONObject;
import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.JsonUtil;

/**
 * Sends one human-monitor command line to the emulator and prints its text reply.
 */
public class TizenEmulatorHMP extends AbstractEmulatorCLI {
	@Argument(index = 0, required = true)
	public String command;

	public TizenEmulatorHMP() {
		messageType = "hmp";
	}

	@Override
	public int execute() {
		running = true;
		int ret = 0;

		if (messageType != null) { // set event listener
			EventMgr.getInstance().AddLsn(messageType, this);
		}

		ret = executeHMP();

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

	private int executeHMP() {
		// Wraps the raw command line as the "command-line" argument of a human-monitor-command
		// request.
		String msg = JsonUtil.encodeMonitorString("execute", "human-monitor-command", "arguments",
				JsonUtil.encodeObject("command-line", command), "hmp");
		MessageSender.getInstance().sendMonitorReq(msg);
		startRunning();
		return 0;
	}

	@Override
	public void OnEventProc(String eventname, JSONObject jsParam) {
		// Assumes the "return" value is a string; any other type throws ClassCastException here.
		// An error reply has no result: its error is printed and the failure code set.
		if (jsParam.get("return") == null) {
			OutputUtil.printError(String.valueOf(jsParam.get("error")));
			returnValue = 128;
		} else {
			OutputUtil.println((String) jsParam.get("return"));
		}
		stopRunning();
	}
}
