/*
 * Runs one ecp-cli command. initialize takes --target out of the arguments, turns it into an
 * emulator serial and base port, sets the VM info and loads the plugin configuration. args4j then
 * parses the remaining words into a command through EmulatorCommandsHandler. The emulator socket
 * is connected, the command is executed, and the socket is closed however execute ends. setUp
 * reuses the same initialize and connect steps for the control panel without parsing a command.
 * Bad arguments or configuration give 25, a failed connection gives 28, and otherwise the
 * command's own result is returned.
 */
package org.ixvanix.cli;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.ixvanix.cli.commands.EmulatorCommandsHandler;
import org.ixvanix.cli.monitor.TizenEmulatorHelp;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.ECPInfo;
import org.ixvanix.ecp.VMInfo;
import org.ixvanix.ecp.ecpinfo.xml.CliTypes;
import org.ixvanix.ecp.sdb.SDBHelperUtil;
import org.ixvanix.ecp.sock.SocketClient;
import org.ixvanix.ecp.utils.FilePath;

/**
 * ecp-cli: ecp-cli &lt;command&gt; [args] [--target &lt;VM name | serial&gt;]
 */
public class EmulatorCLI {
	private static final String TARGET = "--target";
	private static final String SERIAL_PREFIX = "emulator-";
	/**
	 * Port used when no --target is given; its serial is then emulator-26100.
	 */
	private static final int DEFAULT_BASE_PORT = 26100;

	/**
	 * Filled by the parser: the first word picks the command object, which the handler creates.
	 */
	@Argument(index = 0, required = true, handler = EmulatorCommandsHandler.class)
	private AbstractEmulatorCLI cmd;

	public static void main(String[] args) {
		System.exit(run(args));
	}

	/**
	 * Takes --target out of the arguments, sets up the emulator it names and reads the
	 * configuration; returns the other arguments.
	 */
	public static List<String> initialize(String[] args) throws JAXBException {
		// A mutable copy, since Arrays.asList is fixed-size and the target pair is removed from
		// it.
		List<String> rest = new ArrayList<String>(Arrays.asList(args));
		int basePort = DEFAULT_BASE_PORT;
		String target = null;
		int index = rest.indexOf(TARGET);
		if (index >= 0) {
			// A --target that is the last word has no value and is rejected.
			if (index + 1 >= rest.size()) {
				throw new IllegalArgumentException("No target after " + TARGET + ".");
			}
			// The value is removed first, so index still points at --target for the second
			// removal.
			target = rest.remove(index + 1);
			rest.remove(index);
			String serial = target;
			// A VM name is turned into its serial by the device bridge; any failure there becomes
			// an argument error with the same message.
			if (!target.startsWith(SERIAL_PREFIX)) {
				try {
					serial = SDBHelperUtil.getInstance().getSerial(target);
				} catch (Exception e) {
					throw new IllegalArgumentException(e.getMessage());
				}
			}
			try {
				// The port is the number after the prefix, so emulator-26100 gives 26100. A serial
				// with no number, or one too short, ends as Unknown target.
				basePort = Integer.parseInt(serial.substring(SERIAL_PREFIX.length()));
			} catch (RuntimeException e) {
				throw new IllegalArgumentException("Unknown target: " + target);
			}
		}
		String vmName = target;
		// When the target is a serial, or there is no target, the VM name is looked up; a named
		// target keeps the name it was given.
		if (target == null || target.startsWith(SERIAL_PREFIX)) {
			vmName = getVMName(SERIAL_PREFIX + basePort);
		}
		// connect takes its server port from this VM info, so it must be set before connecting.
		VMInfo.getInstance().initialize(vmName, basePort, null, null);
		ECPInfo.getInstance().initialize(FilePath.getInstance().getPluginXMLPath());
		return rest;
	}

	/**
	 * The VM name that the device bridge lists for serial; the serial when it lists none or cannot run.
	 */
	private static String getVMName(String serial) {
		try {
			String vmName = SDBHelperUtil.getInstance().getVMName(serial);
			return vmName != null ? vmName : serial;
		} catch (Exception e) {
			return serial;
		}
	}

	/**
	 * Sets up the emulator of --target, reads the configuration and connects; 0 when done, else the
	 * exit code. Shared by ecp-cli and the control panel.
	 */
	public static int setUp(String[] args) {
		// 25 when initialization fails, 28 when the connection fails, and 0 when both succeed; the
		// remaining arguments are not used here.
		return initializeOrReport(args) == null ? 25 : connect() ? 0 : 28;
	}

	/**
	 * initialize(args), or null when it fails, after saying why.
	 */
	private static List<String> initializeOrReport(String[] args) {
		try {
			return initialize(args);
		} catch (IllegalArgumentException | JAXBException e) {
			// Some exceptions carry no message, so their string form is printed instead.
			OutputUtil.printError(e.getMessage() != null ? e.getMessage() : e.toString());
			return null;
		}
	}

	private static boolean connect() {
		if (!SocketClient.getInstance().connect("127.0.0.1", VMInfo.getInstance().getSvrPort())) {
			OutputUtil.printError("Cannot connect to the emulator on port " + VMInfo.getInstance().getSvrPort() + ".");
			return false;
		}
		return true;
	}

	public static int run(String[] args) {
		List<String> rest = initializeOrReport(args);
		if (rest == null) {
			return 25;
		}

		EmulatorCLI cli = new EmulatorCLI();
		try {
			new CmdLineParser(cli).parseArgument(rest);
		} catch (CmdLineException e) {
			// When the parser's message is just the first word, it is reported as an unsupported
			// command. Any other message is printed as it is, followed by the usage.
			String msg = !rest.isEmpty() && rest.get(0).equals(e.getMessage()) ? "Not supported command: " + e.getMessage()
					: e.getMessage();
			OutputUtil.printHelpError(msg, getUsage());
			return 25;
		}

		// Commands of the class tested here run without a connection; all others need one, or the
		// run ends with 28.
		if (!(cli.cmd instanceof TizenEmulatorHelp) && !connect()) {
			return 28;
		}
		try {
			return cli.cmd.execute();
		} finally {
			// The socket is closed even if execute throws.
			SocketClient.getInstance().close();
		}
	}

	/**
	 * The general usage: the configured devices and the built-in commands.
	 */
	static String getUsage() {
		StringBuilder usage = new StringBuilder(
				CLIConstants.STRING_USAGE + "ecp-cli <command> [args] [--target <VM name | serial>]\n");
		usage.append(CLIConstants.HELP_COMMAND_LIST);
		List<CliTypes.Device> deviceList = ECPInfo.getInstance().getCLIInfo();
		// Each configured device name goes on its own tab-indented line, before the built-in
		// commands.
		for (CliTypes.Device device : deviceList) {
			usage.append(OutputUtil.getFormatList(device.getName()));
		}
		usage.append(OutputUtil.getFormatList("help [command]"));
		usage.append(OutputUtil.getFormatList("hmp <monitor command>"));
		usage.append(OutputUtil.getFormatList("qmp <json>"));
		usage.append(OutputUtil.getFormatList("keycode <number> [period|press|release]"));
		usage.append(OutputUtil.getFormatList("hds <command> [args]"));
		return usage.toString();
	}
}
