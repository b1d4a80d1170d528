package org.ixvanix.ecp.sdb;

/**
 * The device bridge program cannot be run (the system property ecp.sdb, see SDBHelperUtil).
 */
public class SDBNotExistException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * The message is passed unchanged to Exception, so getMessage returns it as given.
	 */
	public SDBNotExistException(String message) {
		super(message);
	}
}
