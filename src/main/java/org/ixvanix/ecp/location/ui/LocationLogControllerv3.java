/*
 * Log tab variant that sends the chosen file to remoteFilePath3 instead of the parent's path; the
 * parent's Browse, Inject and Cancel handlers drive it unchanged and reach this class's startTask.
 */
package org.ixvanix.ecp.location.ui;

import java.io.File;

import org.ixvanix.ecp.dialog.MessageBox;
import org.ixvanix.ecp.location.LocationConstants;
import org.ixvanix.ecp.location.LocationInjector;
import org.ixvanix.ecp.sdb.SDBHelperUtil;
import org.ixvanix.ecp.string.DeviceMessages;

public class LocationLogControllerv3 extends LocationLogController {

	String getRemoteLogfilePath() {
		return LocationConstants.remoteFilePath3;
	}
	
	/**
	 * Same existence check, mode switch and error dialogs as the parent's startTask; only the
	 * destination differs.
	 */
	public synchronized void startTask() throws Exception {
		boolean isLogFileExists;
		File file = new File(textLogfile.getText());
		isLogFileExists = file.exists();
		if (isLogFileExists) {
			LocationInjector.getInstance().setMode(LocationConstants.LOGMODE, false);
			if (!SDBHelperUtil.push(file.getPath(), getRemoteLogfilePath(), true)) {
				MessageBox.error(DeviceMessages.getString("LocationLogPage.0"));
				return;
			}
		} else {
			MessageBox.error(DeviceMessages.getString("LocationLogPage.1"));
		}
	}
}
