/*
 * HTML fragments for the probe's error pages. Parts 0 and 1 form the default timeout page, part 2
 * is the unknown-host page, and parts 3, 4 and 5 wrap an IO exception message between them.
 */
package org.ixvanix.ecp.connection;

public class NetworkConstants {

	// CheckNetThread
	public static final String CheckNetThread0 = "<html>" + "<head></head>"
			+ "<body bgcolor=#ffffff oncontextmenu='return false'><br><br><br>";
	public static final String CheckNetThread1 = "<center>Failed to load the map (throw time out ...)<br>"
			+ "Please check the network status!</center></body></html>";
	public static final String CheckNetThread2 = "<html>" + "<head></head>"
			+ "<body bgcolor=#ffffff oncontextmenu='return false'><br><br><br>"
			+ "<center>Can't connect to network.</center>" + "</body></html>";
	public static final String CheckNetThread3 = "<html>" + "<head></head>"
			+ "<body bgcolor=#ffffff oncontextmenu='return false'><br><br><br>";
	public static final String CheckNetThread4 = "<center>Failed to load the map.<br>";
	public static final String CheckNetThread5 = "</center></body></html>";
}
