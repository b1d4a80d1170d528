package org.ixvanix.cli;

import org.json.simple.JSONObject;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.ILsn;

import com.google.protobuf.GeneratedMessage;

/**
 * A command of ecp-cli. A command that waits for the emulator sends its request, calls
 * startRunning(), and its listener calls stopRunning() when the answer has come.
 */
public abstract class AbstractEmulatorCLI implements ILsn {
	/**
	 * How long a command waits for the emulator.
	 */
	private static final long TIMEOUT_MS = 10000;

	public String help = EmulatorCLI.getUsage();
	protected String messageType = null;
	protected volatile boolean running = false;
	protected volatile boolean timerExpired = false;
	protected int returnValue = 0;

	public AbstractEmulatorCLI() {
	}

	public abstract int execute();

	/**
	 * Runs the command with its listener registered for messageType.
	 */
	public int executeCLI() {
		// running is set before execute() sends anything, so a stopRunning() from an answer that
		// comes before startRunning() makes startRunning() return at once.
		running = true;
		if (messageType != null) {
			EventMgr.getInstance().AddLsn(messageType, this);
		}
		int ret = execute();
		if (messageType != null) {
			EventMgr.getInstance().RemoveLsn(messageType, this);
		}
		// A timeout gives 129 whatever execute() or the listener returned.
		if (timerExpired) {
			OutputUtil.printError("Emulator did not repond it. Please retry it.");
			return 129;
		}
		// A non-zero code from execute() wins over the returnValue set by the listener.
		return ret != 0 ? ret : returnValue;
	}

	public void printHelp() {
		OutputUtil.println(help);
	}

	/**
	 * Waits until stopRunning() is called, or the time is up. Returns at once when the answer has
	 * already come.
	 */
	protected synchronized void startRunning() {
		// The deadline is fixed once, so a wake-up with running still true only waits for the time
		// left. For example, woken after 3000 ms, it waits 7000 more.
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (running) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				timerExpired = true;
				running = false;
				break;
			}
			try {
				wait(left);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag for the caller; timerExpired stays false, so this is
				// not reported as a timeout.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	protected synchronized void stopRunning() {
		running = false;
		notifyAll();
	}

	@Override
	public void OnEventProc(String key, JSONObject param) {
	}

	@Override
	public void OnEventProcPB(String key, GeneratedMessage msg) {
	}

	@Override
	public void OnStatusEventProcPB(GeneratedMessage msg) {
	}
}
