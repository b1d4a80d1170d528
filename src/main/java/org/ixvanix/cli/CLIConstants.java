/*
 * Shared text pieces that the usage and help output are built from.
 */
package org.ixvanix.cli;

public class CLIConstants {
	public static final String STRING_USAGE = "Usage: ";
	public static final String HELP_COMMAND_LIST = "Supported commands are :\n";
	public static final String HELP_COMMAND_ARGS = "Command arguments :\n";
}
