/*
 * Sends one keycode to the emulator as a press and/or release input request and waits for the
 * device answers before returning an exit code. execute registers this object as listener for
 * "input" events and checks the guest status. executeKeyCode then parses the arguments, sends one
 * or two requests and blocks in startRunning. OnEventProcPB counts the answers and calls
 * stopRunning to end the wait, so isPeriod and retCount are shared between the sending side and
 * the answering side.
 */
package org.ixvanix.cli.monitor;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.resources.StringResources;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.sock.SocketClient;

public class KeyCodeCLI extends AbstractEmulatorCLI {
	private static final String PRESS = "press";
	private static final String RELEASE = "release";

	@Argument(index = 0)
	String code;
	@Argument(index = 1)
	String press;
	/**
	 * True when both press and release are sent, so two successful answers are needed before
	 * success is printed.
	 */
	private boolean isPeriod = false;
	/**
	 * Successful answers counted so far; reset to 0 once the expected count is reached.
	 */
	private int retCount = 0;

	public KeyCodeCLI() {
		messageType = "input";
		help = "Usage: ecp-cli keycode <number> [period|press|release] [--target <VM name | serial>]" + StringResources.NEW_LINE
				+ StringResources.NEW_LINE + "Command arguments :\n"
				+ OutputUtil.getFormatList("'number' is keycode key value")
				+ OutputUtil.getFormatList("'period' is integer period between press and release. unit is 'ms'")
				+ OutputUtil.getFormatList("'press' and 'release' are string");
	}

	/**
	 * Returns -1 for text that is not a decimal int, so a negative value such as "-5" is rejected
	 * the same way as a non-number.
	 */
	private int getNumber(String number) {
		int intNum = -1;
		try {
			intNum = Integer.parseInt(number);
		} catch (NumberFormatException e) {
		}
		return intNum;
	}

	/**
	 * executeKeyCode sends action 1 as press and action 2 as release; the code string is sent as
	 * given, not the parsed number.
	 */
	private void sendReq(int action) {
		MessageSender.getInstance().sendDeviceReq("input", 0, action, code);
	}

	@Override
	public int execute() {
		int ret = 0;
		running = true;

		if (messageType != null) { // set event listener
			EventMgr.getInstance().AddLsn(messageType, this);
		}
		// Exits with 28 before sending anything when the guest is not ready, after removing the
		// listener added above.
		if (!SocketClient.getInstance().getGuestStatus()) {
			EventMgr.getInstance().RemoveLsn(messageType, this);
			OutputUtil.printError("Emulator is not ready. Please retry when the emulator is ready.");
			return 28;
		}
		ret = executeKeyCode();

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

	private int executeKeyCode() {
		int checkKeyCode = getNumber(code);

		if (checkKeyCode < 0) {
			OutputUtil.printHelpError("Not supported argument.", help);
			return 25;
		}

		// With no second argument, press and release go out back to back. A number such as "100"
		// presses, sleeps 100 ms, then releases. "PRESS" or "Release" match case-insensitively;
		// anything else returns 25.
		int period = 0;
		if (press == null || press.isEmpty()) {
			isPeriod = true;
			sendReq(1);
			sendReq(2);
		} else if ((period = getNumber(press)) >= 0) {
			isPeriod = true;
			sendReq(1);

			try {
				Thread.sleep(period);
			} catch (InterruptedException e) {
				OutputUtil.printError("Got interrupted signal.");
				return 4;
			}

			sendReq(2);
		} else if (press.toLowerCase().equals(PRESS)) {
			sendReq(1);
		} else if (press.toLowerCase().equals(RELEASE)) {
			sendReq(2);
		} else {
			OutputUtil.printHelpError("Not supported argument.", help);
			return 25;
		}
		startRunning();
		return 0;
	}

	@Override
	public void OnEventProcPB(String eventname, GeneratedMessage param) {
		if (param instanceof Ecs.DeviceAns) { // receive deviceans message
			Ecs.DeviceAns deviceAns = (Ecs.DeviceAns) param;
			int result = deviceAns.getErrcode();
			if (result != 0) {
				returnValue = 128;
				OutputUtil.printFail();
				stopRunning();
			} else {
				retCount++;
				// A single press or release finishes on its first answer; a pair finishes on the
				// second.
				if ((isPeriod == true && retCount == 2) || isPeriod == false) {
					OutputUtil.printOK();
					retCount = 0;
					stopRunning();
				}
			}
		}
	}

	@Override
	public void printHelp() {
		OutputUtil.println(help);
	}
}
