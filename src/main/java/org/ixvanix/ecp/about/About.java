package org.ixvanix.ecp.about;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.ixvanix.ecp.ECPInfo;
import org.ixvanix.ecp.utils.FilePath;

/**
 * What the About dialog tells: the version of the configuration, and when and where this build was
 * made.
 */
public class About {
	private static About m_inst = new About();

	public static About getInstance() {
		return m_inst;
	}

	public String getEcpVersion() {
		// Empty string when no base information is loaded.
		return ECPInfo.getInstance().getBaseInfo() == null ? "" : ECPInfo.getInstance().getBaseInfo().getECPVersion();
	}

	public String getAboutVersion() {
		return getEcpVersion();
	}

	/**
	 * When the program's files were built, in GMT.
	 */
	public String getBuildTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		// lastModified is 0 for a missing file, which formats as 1970-01-01 00:00.
		return format.format(new Date(new File(getWorkspacePath()).lastModified()));
	}

	public String getGitVersion() {
		return "unknown";
	}

	public String getWorkspacePath() {
		// Also the file whose modification time getBuildTime reports.
		return FilePath.getInstance().getPluginJARPath().toString();
	}
}
