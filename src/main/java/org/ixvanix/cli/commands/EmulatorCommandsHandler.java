package org.ixvanix.cli.commands;

import java.lang.annotation.Annotation;
import java.util.AbstractList;
import java.util.List;

import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.OptionDef;
import org.kohsuke.args4j.spi.OptionHandler;
import org.kohsuke.args4j.spi.Parameters;
import org.kohsuke.args4j.spi.Setter;
import org.kohsuke.args4j.spi.SubCommand;
import org.kohsuke.args4j.spi.SubCommands;
import org.ixvanix.cli.CLIManager;
import org.ixvanix.cli.monitor.KeyCodeCLI;
import org.ixvanix.cli.monitor.TizenEmulatorHMP;
import org.ixvanix.cli.monitor.TizenEmulatorHelp;
import org.ixvanix.cli.monitor.TizenEmulatorQMP;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.ECPInfo;
import org.ixvanix.ecp.ecpinfo.xml.CliTypes;
import org.ixvanix.ecp.hds.HDSCLI;

/**
 * Option handler that takes the first remaining token as a sub-command name and hands all later
 * tokens to that sub-command's own parser.
 */
public class EmulatorCommandsHandler extends OptionHandler<Object> {
    /**
     * Sub commands built from the registered CLI devices and the built-in
     * monitor commands.
     */
    private final SubCommands commands = getCommands();

    /**
     * Upper bound on how many device entries are turned into sub-commands.
     */
    private static final int MAX_COMMANDS = 50;

    /**
     * @see OptionHandler#OptionHandler(CmdLineParser, OptionDef, Setter)
     */
    public EmulatorCommandsHandler(CmdLineParser parser, OptionDef option, Setter<Object> setter) {
        super(parser, option, setter);
        // The commands field is set before the constructor body runs, so this check sees the
        // result of getCommands().
        if (commands == null)
            throw new IllegalStateException("SubCommandHandler must be used with @SubCommands annotation");

    }

    private static SubCommand createCommand(final String name, final Class<?> impl) {
        return new SubCommand() {
            public Class<? extends Annotation> annotationType() {
                return SubCommand.class;
            }

            public String name() {
                return name;
            }

            public Class<?> impl() {
                return impl;
            }
        };
    }

    private SubCommands getCommands() {
        return new SubCommands() {
            public Class<? extends Annotation> annotationType() {
                return SubCommand.class;
            }

            private int index = 0;

            public SubCommand[] value() {
                int size = 0;
                // A null device list is treated as zero devices, so only the five built-in
                // commands are offered.
                final List<CliTypes.Device> deviceList = ECPInfo.getInstance().getCLIInfo();
                if (deviceList == null)
                    size = 0;
                else
                    size = deviceList.size();

                // Room for one entry per device plus the built-ins; slots that are never filled
                // stay null and parseArguments skips them.
                SubCommand[] sCmdArray = new SubCommand[size + 6];
                while (index < size && index < MAX_COMMANDS) {
                    SubCommand sCmd = new SubCommand() {
                        // Captures the current index now, because the shared index keeps moving
                        // after this object is created.
                        int i = index;

                        public Class<? extends Annotation> annotationType() {
                            return SubCommand.class;
                        }

                        public String name() {
                            // Returns null for a null device entry; parseArguments then logs it
                            // and moves on to the next command.
                            String name = null;
                            if (deviceList != null && deviceList.get(i) != null)
                                name = deviceList.get(i).getName();
                            return name;
                        }

                        public Class<?> impl() {
                            Class<?> dClass = null;
                            if (deviceList != null && deviceList.get(i) != null)
                                dClass = CLIManager.getInstance().getClass(deviceList.get(i).getImpl());
                            return dClass;
                        }
                    };
                    sCmdArray[index] = sCmd;
                    index++;
                }

                // Built-ins go after the device entries, so a device with the same name (for
                // example "help") is matched first.
                sCmdArray[index] = createCommand("help", TizenEmulatorHelp.class);
                index++;

                sCmdArray[index] = createCommand("qmp", TizenEmulatorQMP.class);
                index++;

                sCmdArray[index] = createCommand("hmp", TizenEmulatorHMP.class);
                index++;

                sCmdArray[index] = createCommand("keycode", KeyCodeCLI.class);
                index++;

                sCmdArray[index] = createCommand("hds", HDSCLI.class);

                return sCmdArray;
            }
        };
    }

    /**
     * If used with {@link Argument}, this shows up as the meta variable of it,
     * unless you explicitly specify {@link Argument#metaVar()}.
     */
    public String getDefaultMetaVariable() {
        // Shown as the meta variable when the argument declares none of its own.
        return "CMD ARGS...";
    }

    /**
     * Consumes all the rest of the arguments and dispatches to a sub-command.
     */
    public int parseArguments(Parameters params) throws CmdLineException {
        // Index 0 is the sub-command name; the remaining parameters belong to the sub-command.
        String subCmd = params.getParameter(0);

        // find the sub command by name
        for (SubCommand c : commands.value()) {
            if (c == null) {
                // unused slots of the command array
                continue;
            }
            if (c.name() == null) {
                OutputUtil.debug("parseArguments: c.name() is null");
            } else if (c.name().equals(subCmd)) {
                setter.addValue(subCommand(c, params));
                // Returns the full parameter count, because the sub-command consumed every
                // remaining token.
                return params.size();
            }
        }
        // Reached when no command name matches, including when the device list has no entries.
        return fallback(subCmd);

    }

    /**
     * When we fail to match the prefix to a command, this method will be invoked
     * with the token as the method argument. The problem is reported by throwing
     * a CmdLineException.
     */
    protected int fallback(String subCmd) throws CmdLineException {
        // Always throws, so the int return is never produced.
        throw new CmdLineException(owner, subCmd);
    }

    /**
     * Parses the rest of the arguments into the sub command object and returns it.
     */
    protected Object subCommand(SubCommand c, final Parameters params) throws CmdLineException {
        // May be null if the command has no implementation class.
        Object subCmd = instantiate(c);

        CmdLineParser p = configureParser(subCmd, c);

        // consume rest of arguments
        p.parseArgument(new AbstractList<String>() {
            // Shifts the view by one so the sub-command never sees its own name; e.g. "keycode 28
            // press" appears as ["28", "press"].
            public String get(int index) {
                try {
                    return params.getParameter(index + 1);
                } catch (CmdLineException e) {
                    // Turns the parser's own exception into the one the List contract expects for
                    // an out-of-range index.
                    throw new IndexOutOfBoundsException();
                }
            }

            public int size() {
                return params.size() - 1;
            }
        });

        return subCmd;
    }

    /**
     * Creates a {@link CmdLineParser} that is used to fill in the fields of the
     * command object.
     */
    protected CmdLineParser configureParser(Object subCmd, SubCommand c) {
        CmdLineParser parser = new CmdLineParser(subCmd);
        parser.stopOptionParsing();
        return parser;
    }

    /**
     * Instantiates the implementation class of the given sub command.
     */
    protected Object instantiate(SubCommand c) {
        if (c == null || c.impl() == null)
            return null;

        try {
            // Creation goes through CLIManager by canonical class name, not through reflection
            // here.
            return CLIManager.getInstance().getInstantiateClass(c.impl().getCanonicalName());
        } catch (InstantiationException e) {
            throw new IllegalStateException("Failed to instantiate " + c, e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Failed to instantiate " + c, e);
        }
    }
}
