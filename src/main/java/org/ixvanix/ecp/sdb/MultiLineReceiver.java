package org.ixvanix.ecp.sdb;

import java.io.IOException;

/**
 * Receives the output of a shell command run by SDBHelperUtil.
 */
public abstract class MultiLineReceiver {
	/**
	 * Called once with every line the command printed, when it has ended; not called when it
	 * printed nothing.
	 */
	public abstract void processNewLines(String[] lines);

	/**
	 * Nothing to release: the output is handed over whole.
	 */
	public void close() throws IOException {
	}
}
