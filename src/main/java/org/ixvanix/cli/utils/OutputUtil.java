/*
 * Formats and prints command line output to standard output: status lines as "name : value",
 * errors prefixed with "ERROR: ", and OK or FAIL verdicts. Debug lines go to standard error, and
 * only when the ecp.debug system property was set at class load.
 */
package org.ixvanix.cli.utils;

import org.ixvanix.cli.CLIConstants;

/**
 * What the command line prints.
 */
public class OutputUtil {
	/**
	 * Read once at class load, so setting the property later has no effect; any value turns
	 * debugging on.
	 */
	private static final boolean DEBUG = System.getProperty("ecp.debug") != null;

	public static String getFormatList(String item) {
		return "\t" + item + "\n";
	}

	public static String getDeviceUsage(String device) {
		return CLIConstants.STRING_USAGE + "ecp-cli " + device + " <command> [args] [--target <VM name | serial>]\n";
	}

	public static void printDeviceUsage(String device) {
		print(getDeviceUsage(device));
	}

	public static void print(String msg) {
		System.out.print(msg);
		// print adds no newline, so the flush makes a partial line appear at once.
		System.out.flush();
	}

	public static void println(String msg) {
		System.out.println(msg);
	}

	public static void printOK() {
		println("OK");
	}

	public static void printFail() {
		println("FAIL");
	}

	public static void printStatus(String name, String value) {
		println(name + " : " + value);
	}

	public static void printError(String msg) {
		println("ERROR: " + msg);
	}

	public static void printError(String msg, String detail) {
		printError(msg);
		println(detail);
	}

	public static void printError(String msg, Throwable e) {
		// The throwable's string form goes in parentheses after the message, on the same error
		// line.
		printError(msg + " (" + e + ")");
	}

	public static void printHelpError(String msg, String help) {
		printError(msg);
		println(help);
	}

	public static void debug(String msg) {
		if (DEBUG) {
			System.err.println("DEBUG: " + msg);
		}
	}
}
