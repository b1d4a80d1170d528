/*
 * Shared constants for the app manager: device shell command templates, resource paths, localized
 * message strings looked up once at class load, uninstall result codes and regex group indices for
 * parsing package list lines.
 */
package org.ixvanix.ecp.appmanager;

import org.ixvanix.ecp.string.DeviceMessages;

public class AppConstants
{
   public static final String PKG_TOOL_LIST_COMMAND = "pkgcmd -l";
   public static final String PKG_TOOL = "/usr/bin/pkgcmd";
   public static final String REFRESH_BUTTON_CSS = "resources/refreshButton.css";
   public static final String FXML = "resources/AppManager.fxml";
   /**
    * Takes one package id; the controller compares the first output line to REMOVAVLE0 or
    * REMOVAVLE1 to decide whether a package is listed.
    */
   public static final String PKG_TOOL_REMOVABLE_CHECK_COMMAND = "/usr/bin/pkginfo --pkg %s | grep -i Removable";

   public static final String ISRUNNING = DeviceMessages
         .getString("AppConstants.1"); //$NON-NLS-1$
   public static final String REMOVAVLE0 = DeviceMessages
         .getString("AppConstants.2"); //$NON-NLS-1$
   public static final String REMOVAVLE1 = DeviceMessages
         .getString("AppConstants.3"); //$NON-NLS-1$
   public static final String TERMINATED = DeviceMessages
         .getString("AppConstants.4"); //$NON-NLS-1$

   public static final String SINGLE_SELECTION_MESSAGE = DeviceMessages
         .getString("AppConstants.6");
   public static final String MULTI_SELECTION_MESSAGE = DeviceMessages
         .getString("AppConstants.7");
   public static String FAIL_REFRESH = DeviceMessages.getString("AppConstants.8");
   public static String FAIL_REMOVE = DeviceMessages.getString("AppConstants.9");

   
   /**
    * The first placeholder is the package type and the second is the package id, in the order the
    * controller fills them.
    */
   public static final String PKG_TOOL_REMOVE_COMMAND = "/usr/bin/pkgcmd -q -u -t %s -n %s";

   // return values
   public static final int SUCCESS = 0;
   public static final int IOERROR = 1;
   public static final int SDBCOMMANDREJECTEDERROR = 2;
   public static final int TIMEOUTERROR = 3;
   public static final int MATCHINGAPPERROR = 4;
   public static final int SDBSERVERISNOTEXIST = 5;
   
   /**
    * These are group numbers into the list-line pattern, whose four bracketed fields come in this
    * order: type, id, name, version.
    */
   public static final int PKG_TYPE = 1;   
   public static final int PKG_ID = 2;
   public static final int PKG_NAME = 3;
   public static final int PKG_VER = 4;
}
