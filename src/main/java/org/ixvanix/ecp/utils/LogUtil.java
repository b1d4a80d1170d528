/*
 * Hands out java.util.logging loggers named after classes; the static block sets the level once on
 * the org.ixvanix logger, which child loggers inherit unless they set their own.
 */
package org.ixvanix.ecp.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The program's loggers; they report warnings only, everything with -Decp.debug.
 */
public class LogUtil {
	/**
	 * Kept in a static field because JUL holds loggers weakly, and a collected logger would lose
	 * the level set below.
	 */
	private static final Logger ROOT = Logger.getLogger("org.ixvanix");

	static {
		ROOT.setLevel(System.getProperty("ecp.debug") != null ? Level.ALL : Level.WARNING);
	}

	private final Logger logger;

	private LogUtil(Logger logger) {
		this.logger = logger;
	}

	public static LogUtil getECPLogger(Class<?> type) {
		return new LogUtil(Logger.getLogger(type.getName()));
	}

	public Logger getLogger() {
		return logger;
	}
}
