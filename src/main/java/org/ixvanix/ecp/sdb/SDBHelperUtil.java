package org.ixvanix.ecp.sdb;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Logger;

import org.ixvanix.ecp.VMInfo;
import org.ixvanix.ecp.utils.FilePath;
import org.ixvanix.ecp.utils.LogUtil;

/**
 * Runs the device bridge program (sdb) for the emulator of VMInfo (serial emulator-&lt;base port&gt;):
 * {@code sdb devices}, {@code sdb -s <serial> shell <command>}, {@code sdb -s <serial> root on|off}
 * and {@code sdb -s <serial> push <local> <remote>}. The program is the system property ecp.sdb,
 * by default stubs/sdb of this checkout (the stand-in). Each call runs the program anew, so a
 * receiver may run another command from processNewLines.
 */
public class SDBHelperUtil {
	private static final String SERIAL_PREFIX = "emulator-";
	/**
	 * A bridge call still running after this many seconds is killed and fails with
	 * TimeoutException.
	 */
	private static final int TIMEOUT_SECONDS = 30;
	private static SDBHelperUtil m_inst = new SDBHelperUtil();
	private static Logger logger = LogUtil.getECPLogger(SDBHelperUtil.class).getLogger();

	public static SDBHelperUtil getInstance() {
		return m_inst;
	}

	/**
	 * Read on every call, so a change of ecp.sdb applies to the next command. Example: a jar at
	 * /x/lib/a.jar gives /x/stubs/sdb.
	 */
	private static String getProgram() {
		return System.getProperty("ecp.sdb", FilePath.getInstance().getPluginJARPath().getParent().getParent()
				.resolve("stubs").resolve("sdb").toString());
	}

	/**
	 * Example: base port 26100 gives "emulator-26100".
	 */
	private static String serial() {
		return SERIAL_PREFIX + VMInfo.getInstance().getSdbPort();
	}

	public void executeShellCommand(String command, MultiLineReceiver receiver)
			throws SDBNotExistException, SDBCommandRejectedException, TimeoutException, IOException {
		// The receiver is not called when the command printed nothing.
		deliver(run("-s", serial(), "shell", command), receiver);
	}

	public void executeShellRootCommand(String command, MultiLineReceiver receiver)
			throws SDBNotExistException, SDBCommandRejectedException, TimeoutException, IOException {
		// Root is switched on for this command and off again afterwards, even when it fails.
		deliver(runAsRoot("-s", serial(), "shell", command), receiver);
	}

	/**
	 * An IOException from close is logged, not thrown.
	 */
	public void closeMultiLineReceiver(MultiLineReceiver receiver) {
		try {
			receiver.close();
		} catch (IOException e) {
			logger.warning(e.getMessage());
		}
	}

	public static boolean push(String local, String remote) {
		return push(local, remote, false);
	}

	/** With asRoot the file is written as root. */
	public static boolean push(String local, String remote, boolean asRoot) {
		try {
			String[] args = { "-s", serial(), "push", local, remote };
			if (asRoot) {
				runAsRoot(args);
			} else {
				run(args);
			}
			return true;
		} catch (SDBNotExistException | SDBCommandRejectedException | TimeoutException | IOException e) {
			logger.warning(e.getMessage());
			return false;
		}
	}

	/**
	 * The serial of the running emulator whose VM name is vmName, from the bridge's device list
	 * (lines "serial state VM name"); null when none is listed.
	 */
	public String getSerial(String vmName)
			throws SDBNotExistException, SDBCommandRejectedException, TimeoutException, IOException {
		return findDevice(2, vmName, 0);
	}

	/**
	 * The VM name of the running emulator of serial, from the bridge's device list; null when none
	 * is listed.
	 */
	public String getVMName(String serial)
			throws SDBNotExistException, SDBCommandRejectedException, TimeoutException, IOException {
		return findDevice(0, serial, 2);
	}

	/** Field wanted of the listed emulator whose field known is value (0 serial, 2 VM name). */
	private static String findDevice(int known, String value, int wanted)
			throws SDBNotExistException, SDBCommandRejectedException, TimeoutException, IOException {
		for (String line : run("devices")) {
			// At most three fields, so a VM name with spaces stays whole: "emulator-26100 device
			// my vm" gives the serial, the state and "my vm".
			String[] fields = line.trim().split("\\s+", 3);
			// Only serials starting with emulator- are considered, and the first match wins.
			if (fields.length == 3 && fields[0].startsWith(SERIAL_PREFIX) && fields[known].equals(value)) {
				return fields[wanted];
			}
		}
		return null;
	}

	private static void deliver(String[] lines, MultiLineReceiver receiver) {
		if (lines.length > 0) {
			receiver.processNewLines(lines);
		}
	}

	private static String[] runAsRoot(String... args)
			throws SDBNotExistException, SDBCommandRejectedException, TimeoutException, IOException {
		// If switching root on fails, the command is not run and root is not switched off.
		run("-s", serial(), "root", "on");
		try {
			return run(args);
		} finally {
			// An exception here replaces the command's result or its own exception.
			run("-s", serial(), "root", "off");
		}
	}

	/** Runs the bridge; returns the lines it printed, or throws when it failed. */
	private static String[] run(String... args)
			throws SDBNotExistException, SDBCommandRejectedException, TimeoutException, IOException {
		List<String> command = new ArrayList<String>();
		command.add(getProgram());
		command.addAll(Arrays.asList(args));
		// Output goes to a file rather than a pipe, so a command printing much cannot block on a
		// full pipe while waitFor waits.
		File output = File.createTempFile("sdb", ".out");
		try {
			Process process;
			try {
				// stderr goes to the same file, so error text becomes the rejection message and
				// also appears among the lines of a successful call.
				process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
			} catch (IOException e) {
				// Only a failure to start the program maps to SDBNotExistException; the
				// IOException itself is not kept.
				throw new SDBNotExistException("The device bridge cannot be run: " + command.get(0));
			}
			if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
				process.destroyForcibly();
				throw new TimeoutException("No answer from the device bridge in " + TIMEOUT_SECONDS + " s.");
			}
			String text = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
			// Any non-zero exit is a rejection carrying all printed text.
			if (process.exitValue() != 0) {
				throw new SDBCommandRejectedException(text.trim());
			}
			// Accepts both \n and \r\n line ends; split drops trailing empty lines, and no output
			// gives an empty array.
			return text.isEmpty() ? new String[0] : text.split("\r?\n");
		} catch (InterruptedException e) {
			// An interrupted wait is reported as an IOException subtype, which callers already
			// handle.
			throw new InterruptedIOException(e.getMessage());
		} finally {
			// The file is removed on every path, timeouts included.
			output.delete();
		}
	}
}
