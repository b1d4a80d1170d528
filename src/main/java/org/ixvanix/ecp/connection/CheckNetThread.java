/*
 * Probes a URL over HTTP on its own thread and records whether the fetch worked, together with an
 * HTML page describing the failure. run sets the error flag from isInternetWork, so callers should
 * read isError and getErrorMsg only after the thread has finished.
 */
package org.ixvanix.ecp.connection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.logging.Logger;

import org.ixvanix.ecp.utils.LogUtil;

public class CheckNetThread extends Thread {
	/**
	 * Starts as true, so a thread that has not run yet reports an error.
	 */
	private boolean isError = true;

	Logger logger = LogUtil.getECPLogger(CheckNetThread.class).getLogger();

	/**
	 * This default page is kept whenever neither catch branch replaces it.
	 */
	public String errorMsg = NetworkConstants.CheckNetThread0 + NetworkConstants.CheckNetThread1;
	private String url;

	public CheckNetThread(String url) {
		this.url = url;
	}

	public boolean isInternetWork() {
		HttpURLConnection urlConnect = null;
		try {
			URL url = new URL(this.url);
			urlConnect = (HttpURLConnection) url.openConnection();
			// Both timeouts are 3 * 60 * 1000 = 180000 ms, which is three minutes.
			urlConnect.setConnectTimeout(3 * 60 * 1000);
			urlConnect.setReadTimeout(3 * 60 * 1000);
			urlConnect.getContent();
		} catch (UnknownHostException e) {
			errorMsg = NetworkConstants.CheckNetThread2;
			return false;
		} catch (IOException e) {
			errorMsg = NetworkConstants.CheckNetThread3 + NetworkConstants.CheckNetThread4 + e.getMessage()
					+ NetworkConstants.CheckNetThread5;
			return false;
		} finally {
			if (urlConnect != null) {
				urlConnect.disconnect();
			}
		}

		return true;
	}

	@Override
	public void run() {
		if (!isInternetWork()) {
			isError = true;
		} else {
			isError = false;
		}
	}

	public boolean isError() {
		return isError;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
