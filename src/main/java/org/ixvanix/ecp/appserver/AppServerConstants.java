/*
 * Shared values for the app server panel and CLI: the event title, the FXML path, the three mode
 * labels with their numeric codes, layout sizes, and the message group and action numbers.
 */
package org.ixvanix.ecp.appserver;

public class AppServerConstants {

	public static final String TITLE = "AppServer";
	
	public static final String APPSERVER_FXML = "/org/ixvanix/ecp/appserver/AppServer.fxml";
	
	public static final int PAGE_HEIGHT = 90;
	
	public static final String OPERATING = "Operating";
	public static final String DEVELOPMENT = "Development";
	public static final String DEVELOPING = "Developing";
	
	/**
	 * Mode codes are sent as the action of a set request. They are also matched against the first
	 * character of notification data, so "1…" means development.
	 */
	public static final int VALUE_OPERATING = 0;
	public static final int VALUE_DEVELOPMENT = 1;
	public static final int VALUE_DEVELOPING = 2;
	
	public static final double RADIOBUTTON_GAP = 18;
	
	/**
	 * Pause in milliseconds between a set request and the status query that follows it.
	 */
	public static final int TIMER_DELAY = 50;	
	
	/**
	 * GROUP_APP_SERVER is the group of a set request. STATUS_APPSERVER is the action of both the
	 * status query and its notification.
	 */
	public static final int GROUP_APP_SERVER			= 200;
	public static final int STATUS_APPSERVER		= 124;
}
