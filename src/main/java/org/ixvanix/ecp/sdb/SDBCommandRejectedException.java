package org.ixvanix.ecp.sdb;

/**
 * The device bridge refused a command, e.g. because the emulator's device is not connected yet.
 */
public class SDBCommandRejectedException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * In run, message is the bridge's printed output, trimmed.
	 */
	public SDBCommandRejectedException(String message) {
		super(message);
	}
}
