/*
 * Shared values for the memory profiler pane and command line. These are the listener and request
 * category, the group and action codes sent in injector requests, and the status codes found in
 * the first field of each status record. They also hold the display strings and the record and
 * field separators.
 */
package org.ixvanix.ecp.memoryprofiler;

public class MemoryProfilerConstants {
	static final String MEMORY_PROFILER_FXML = "MemoryProfiler.fxml";

	public static final String MEMORY_PROFILER_CATEGORY = "mempro";
	public static final int GROUP_MEMORY_PROFILER = 210;

	/**
	 * These action codes go out with group 210 in requests and are compared against the action of
	 * incoming notifications.
	 */
	public static final int MEMORY_PROFILER_START = 251;
	public static final int MEMORY_PROFILER_STOP = 252;
	public static final int MEMORY_PROFILER_STATUS = 253;
	public static final int MEMORY_PROFILER_RELEASE = 254;

	public final static String STARTED_STATUS = "0";
	public final static String STOPPED_STATUS = "1";
	public final static String LAUNCHING_STATUS = "2"; /* launching status indicator */
	public final static String STOPPING_STATUS = "2"; /* stopping status indicator */
	public final static String BROKEN_STATUS = "99";  /* broken */
	
	public final static String RUNNING_STR = "Running";
	public final static String STOPPED_STR = "Stopped";
	public final static String LAUNCHING_STR = "Launching ..";
	public final static String STOPPING_STR = "STOPPING ..";
	public final static String BROKEN_STR = "Broken";
	
	public final static String START_STR = "Start";
	public final static String STOP_STR = "Stop";
	public final static String RUNNING_APP_NONE_STR = "-----";

	/**
	 * String.split reads these as regular expressions, and neither contains special characters.
	 * For example, "0&!;app&!;10&!;20&!:1&!;-&!;0&!;0" splits into two records of four fields
	 * each.
	 */
	public final static String SIMPLE_DELI = ":";
	public final static String DELI = "&!" + SIMPLE_DELI; /* deliminator */
	public final static String SUB_DELI = "&!;"; /* deliminator */
}
