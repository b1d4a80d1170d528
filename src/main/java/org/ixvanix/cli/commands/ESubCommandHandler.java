package org.ixvanix.cli.commands;

import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.OptionDef;
import org.kohsuke.args4j.spi.Setter;
import org.kohsuke.args4j.spi.SubCommand;
import org.kohsuke.args4j.spi.SubCommandHandler;
import org.ixvanix.cli.CLIManager;

/**
 * Sub command handler whose sub command takes every later word as an argument, so that a negative
 * number such as "-5" is a value and not an option.
 */
public class ESubCommandHandler extends SubCommandHandler {

	public ESubCommandHandler(CmdLineParser parser, OptionDef option, Setter<Object> setter) {
		super(parser, option, setter);
	}

	@Override
	protected CmdLineParser configureParser(Object subCmd, SubCommand c) {
		CmdLineParser parser = new CmdLineParser(subCmd);
		// Without this, a word starting with '-' would be read as an unknown option and parsing
		// would fail.
		parser.stopOptionParsing();
		return parser;
	}

	@Override
	protected Object instantiate(SubCommand c) {
		try {
			// A null implementation class gives a null command instead of an exception.
			return CLIManager.getInstance().instantiate(c.impl());
		} catch (InstantiationException | IllegalAccessException e) {
			throw new IllegalStateException("Failed to instantiate " + c, e);
		}
	}
}
