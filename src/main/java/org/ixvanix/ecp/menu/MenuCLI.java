/*
 * Dispatches the menu command: args4j reads the first argument as a subcommand name and builds the
 * matching handler into tizenCLI. The handlers cover clock, language, device name, voice guide and
 * caption. execute copies this class's usage text into that handler before running it, so a
 * handler that rejects its input prints the menu usage.
 */
package org.ixvanix.ecp.menu;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.spi.SubCommand;
import org.kohsuke.args4j.spi.SubCommands;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.CLIConstants;
import org.ixvanix.cli.commands.ESubCommandHandler;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.resources.StringResources;
import org.ixvanix.ecp.string.DeviceMessages;

public class MenuCLI extends AbstractEmulatorCLI {
	/**
	 * These annotations bind argument 0 to tizenCLI below, and ESubCommandHandler picks the class
	 * by name: "caption" yields a MenuCaptionCLI. The argument is required, so args4j reports a
	 * bare menu call as missing it.
	 */
	@Argument(index = 0, required = true, handler = ESubCommandHandler.class, usage = "Menu")
	@SubCommands(value = { 
			@SubCommand(name = "set-clock", impl = MenuClockCLI.class), 
			@SubCommand(name = "language", impl = MenuLanguageCLI.class), 
			@SubCommand(name = "device-name", impl = MenuDeviceCLI.class), 
			@SubCommand(name = "voice-guide", impl = MenuVoiceGuideCLI.class), 
			@SubCommand(name = "caption", impl = MenuCaptionCLI.class), })
	
	
	private AbstractEmulatorCLI tizenCLI;

	/* For ECP-CLI help */
	private String help = CLIConstants.STRING_USAGE
			+ "ecp-cli"
			+ DeviceMessages.getString("MenuCLI.0")
			+ StringResources.NEW_LINE 
			+ CLIConstants.HELP_COMMAND_LIST
			+ OutputUtil.getFormatList(DeviceMessages.getString("MenuCLI.1"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("MenuCLI.2"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("MenuCLI.3"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("MenuCLI.4"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("MenuCLI.5"))
			
			+ CLIConstants.HELP_COMMAND_ARGS 
			+ OutputUtil.getFormatList(DeviceMessages.getString("MenuCLI.6"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("MenuCLI.7"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("MenuCLI.8"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("MenuCLI.9"))
			+ OutputUtil.getFormatList(DeviceMessages.getString("MenuCLI.10"));
				
	public int execute() {
		// This must happen before executeCLI, because subcommands pass help to printHelpError when
		// their argument is refused.
		tizenCLI.help = help;
		return tizenCLI.executeCLI();
	}
	
	/**
	 * Prints the same text that execute hands down to the subcommand.
	 */
	public void printHelp() {
		OutputUtil.println(help);
	}

}
