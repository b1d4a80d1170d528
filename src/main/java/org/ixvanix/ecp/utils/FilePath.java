package org.ixvanix.ecp.utils;

import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Where the program's files are: its own classes (the plugin), and the configuration beside them.
 */
public class FilePath {
	private static final String PLUGIN_XML = "plugin.xml";
	/**
	 * Built when the class initialises, so a failure in the constructor makes the first use of
	 * FilePath fail.
	 */
	private static FilePath m_inst = new FilePath();

	private final Path pluginPath;

	private FilePath() {
		try {
			// The code source location: the jar file when run from a jar, otherwise the classes
			// folder.
			pluginPath = Paths.get(FilePath.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	public static FilePath getInstance() {
		return m_inst;
	}

	public Path getPluginJARPath() {
		return pluginPath;
	}

	/**
	 * No parent program is installed beside this one.
	 */
	public Path getParentJARPath() {
		return null;
	}

	public Path getParentXMLPath() {
		return null;
	}

	public Path getPluginXMLPath() {
		return pluginPath.resolve(PLUGIN_XML);
	}

	/**
	 * The folder of the emulator's VMs, one folder a VM named after it: -Decp.vms, else ~/.ecp/vms.
	 */
	public String getVmsPath() {
		// Example: with ecp.vms unset and user.home set to /home/u, this returns /home/u/.ecp/vms.
		return System.getProperty("ecp.vms", Paths.get(System.getProperty("user.home"), ".ecp", "vms").toString());
	}
}
