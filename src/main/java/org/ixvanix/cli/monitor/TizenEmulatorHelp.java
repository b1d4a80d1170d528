/*
 * Prints help text for the name given as first argument: general help when none is given, a
 * registered device's own help, or fixed usage text for the built-in hmp, qmp, keycode and hds
 * commands. Registered devices are checked before the built-in names, so a device registered as
 * "hmp" would be shown instead. target is reset to null on every return path, so a reused instance
 * starts without an argument. Returns 0 on success, 22 when a device class cannot be loaded or
 * instantiated, and 25 for an unknown name.
 */
package org.ixvanix.cli.monitor;

import java.util.logging.Logger;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.CLIManager;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.ecpinfo.xml.CliTypes;
import org.ixvanix.ecp.resources.StringResources;
import org.ixvanix.ecp.utils.LogUtil;

public class TizenEmulatorHelp extends AbstractEmulatorCLI {
	private static Logger logger = LogUtil.getECPLogger(TizenEmulatorHelp.class).getLogger();

	@Argument(index = 0)
	String target;

	@Override
	public int execute() {
		CliTypes.Device device = null;

		if (target == null) {
			OutputUtil.println(help);
		} else if ((device = CLIManager.getInstance().findDevice(target)) != null) {
			try {
				// The device's impl name is resolved through CLIManager; a null result means the
				// class could not be loaded.
				Class<?> deviceClass = CLIManager.getInstance().getClass(device.getImpl());

				if (deviceClass == null) {
					OutputUtil.printError("Failed to load class.", target);
					target = null;
					return 22;
				}

				// A class that is not an AbstractEmulatorCLI ends in the ClassCastException
				// branch, and a null from instantiate in the check below.
				AbstractEmulatorCLI handler = (AbstractEmulatorCLI) CLIManager.getInstance().instantiate(deviceClass);
				if (handler == null) {
					OutputUtil.printError("Not a CLI supported class.");
					target = null;
					return 22;
				}

				handler.printHelp();
			} catch (IllegalAccessException e) {
				OutputUtil.printError("Device is not specified correctly. Check plugin.xml.", e);
				logger.severe("IllegalAccessException: " + e.getMessage());
				target = null;
				return 22;
			} catch (InstantiationException e) {
				OutputUtil.printError("Device is not specified correctly. Check plugin.xml.", e);
				logger.severe("InstantiationException: " + e.getMessage());
				target = null;
				return 22;
			} catch (ClassCastException e) {
				OutputUtil.printError("Device is not specified correctly. Check plugin.xml.", e);
				logger.severe("ClassCastException: " + e.getMessage());
				target = null;
				return 22;
			}
		} else if ("hmp".equals(target)) {
			OutputUtil.printDeviceUsage("hmp");
		} else if ("qmp".equals(target)) {
			OutputUtil.printDeviceUsage("qmp");
		} else if ("keycode".equals(target)) {
			// Repeats the usage text KeyCodeCLI builds in its constructor, so both must change
			// together when the keycode arguments change.
			OutputUtil.println(OutputUtil.getDeviceUsage("keycode") + "<number> [period|press|release] "
					+ "[--target <VM name | serial>]" + StringResources.NEW_LINE + StringResources.NEW_LINE
					+ "Command arguments :\n" + OutputUtil.getFormatList("'number' is keycode key value")
					+ OutputUtil.getFormatList("'period' is integer period between press and release. unit is 'ms'")
					+ OutputUtil.getFormatList("'press' and 'release' are string"));
		} else if ("hds".equals(target)) {
			OutputUtil.println(OutputUtil.getDeviceUsage("hds") + "Supported commands are :\n"
					+ OutputUtil.getFormatList("mount <host path> <guest path>") + OutputUtil.getFormatList("unmount")
					+ OutputUtil.getFormatList("status") + "Command arguments :\n"
					+ OutputUtil.getFormatList("'host path' is a directory which will be mounted in your PC.")
					+ OutputUtil.getFormatList("'guest path' is a directory in emulator."));
		} else {
			OutputUtil.printError("Not supported commands.");
			target = null;
			return 25;
		}
		target = null;
		return 0;
	}

}
