/*
 * Runs the network probe once per process and caches the message. Later calls return the first
 * result, whatever URL they pass.
 */
package org.ixvanix.ecp.connection;

import java.util.logging.Logger;

import org.ixvanix.ecp.utils.LogUtil;

public class NetworkConnection {

	static Logger logger = LogUtil.getECPLogger(NetworkConnection.class).getLogger();
	static boolean isChecked = false;
	static String errMsg = null;

	public static synchronized String check(String url) {
		if (isChecked) {
			logger.info("already checked");
			return errMsg;
		}

		CheckNetThread checkNetThread = new CheckNetThread(url);

		try {
			checkNetThread.start();
			checkNetThread.join();
		} catch (InterruptedException e) {
			errMsg = checkNetThread.errorMsg;
		}

		// errMsg stays null after a successful probe, so a null return means the network check
		// passed.
		if (checkNetThread.isError()) {
			errMsg = checkNetThread.errorMsg;
		}

		isChecked = true;
		logger.info("success to check network");

		return errMsg;
	}
}
