/*
 * Gathers package tool command strings, localized application messages and numeric result codes.
 */
package org.ixvanix.ecp.string;

public class ApplicationConstants {

    public static final String         PKG_TOOL_LIST_COMMAND             = "pkgcmd -l";

    public static final String         PKG_TOOL                          = "/usr/bin/pkgcmd";

    /**
     * Localized values are looked up once when the class initializes; a key missing from the
     * bundle yields the key between exclamation marks, for example "!ApplicationConstants.1!".
     */
    public static final String         ISRUNNING                         = DeviceMessages.getString("ApplicationConstants.1");                      // $NON-NLS-1$
   
    /**
     * One %s placeholder, for the value after --pkg; the output is piped through a
     * case-insensitive grep for Removable.
     */
    public static final String         PKG_TOOL_REMOVABLE_CHECK_COMMAND  = "/usr/bin/pkginfo --pkg %s | grep -i Removable";

    public static final String         REMOVAVLE0                        = DeviceMessages.getString("ApplicationConstants.2");                      // $NON-NLS-1$

    public static final String         REMOVAVLE1                        = DeviceMessages.getString("ApplicationConstants.3");                      // $NON-NLS-1$

    public static final String         TERMINATED                        = DeviceMessages.getString("ApplicationConstants.4");                      // $NON-NLS-1$

    public static final String         SINGLE_SELECTION_MESSAGE          = DeviceMessages.getString("ApplicationConstants.6"); // $NON-NLS-1$

    public static final String         MULTI_SELECTION_MESSAGE           = DeviceMessages.getString("ApplicationConstants.7"); // $NON-NLS-1$

    /**
     * FAIL_REFRESH and FAIL_REMOVE are not final, so any code can reassign them at run time.
     */
    public static String               FAIL_REFRESH                      = DeviceMessages.getString("ApplicationConstants.8"); // $NON-NLS-1$

    public static String               FAIL_REMOVE                       = DeviceMessages.getString("ApplicationConstants.9"); // $NON-NLS-1$

    public static final String         EMULATOR_NOT_READY                = DeviceMessages.getString("ApplicationConstants.10");
    /**
     * Two %s placeholders, filled in order: the first after -t, the second after -n.
     */
    public static final String         PKG_TOOL_REMOVE_COMMAND           = "/usr/bin/pkgcmd -q -u -t %s -n %s";
    /**
     * Result codes: 0 for success and 1 to 5 for distinct failures.
     */
    public static final int            SUCCESS                  = 0;
    public static final int            IOERROR                  = 1;
    public static final int            SDBCOMMANDREJECTEDERROR  = 2;
    public static final int            TIMEOUTERROR             = 3;
    public static final int            MATCHINGAPPERROR         = 4;
    public static final int            SDBSERVERISNOTEXIST      = 5;
}
