/*
 * Parses the ei command, in which args4j picks one of three subcommand classes (hdmi, composite or
 * component) from the first argument and stores it in tizenCLI. The constructor builds the usage
 * text once, and execute passes that text to the chosen subcommand before running it.
 */
package org.ixvanix.ecp.externalinput;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.spi.SubCommand;
import org.kohsuke.args4j.spi.SubCommandHandler;
import org.kohsuke.args4j.spi.SubCommands;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.CLIConstants;
import org.ixvanix.cli.utils.OutputUtil;

/**
 * Class for creating {@code ei} CLI command.
 */
public class ExternalInputCLI extends AbstractEmulatorCLI {

    /** Sub command */
    @Argument(index = 0, required = true, handler = SubCommandHandler.class, usage = "ExternalInput Device")
    @SubCommands(value = {
            @SubCommand(name = "hdmi", impl = ExternalInputHdmiCLI.class),
            @SubCommand(name = "composite", impl = ExternalInputCompositeCLI.class),
            @SubCommand(name = "component", impl = ExternalInputComponentCLI.class),
    })
    private AbstractEmulatorCLI tizenCLI;
    /**
     * Holds the usage, the three command formats and the HDMI number range.
     */
    private String help;


    public ExternalInputCLI() {
        super();
        help = OutputUtil.getDeviceUsage("ei") +
                CLIConstants.HELP_COMMAND_LIST + OutputUtil.getFormatList("hdmi <number> <1 or 0>")
                + OutputUtil.getFormatList("composite <1 or 0>") + OutputUtil.getFormatList("component <1 or 0>")
                + CLIConstants.HELP_COMMAND_ARGS + OutputUtil.getFormatList("'number' is a hdmi number between 1 and 4");
    }

    @Override
    public int execute(){
    	// Copying the help first means the subcommand's range errors print this ei usage; the
    	// executeCLI result is returned as the command's status.
    	tizenCLI.help = this.help;
    	return tizenCLI.executeCLI();
    }

    @Override
    public void printHelp(){
        OutputUtil.println(help);
	}

}
