/*
 * Loads and instantiates classes by name through the dynamic class loader, and finds a command
 * line device in the configuration list by its exact name. getClass reports a load failure only as
 * a debug line and returns null. instantiate turns that null into a null result, so
 * getInstantiateClass returns null rather than throwing when a name cannot be loaded.
 */
package org.ixvanix.cli;

import java.util.List;

import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.DynamicLoader;
import org.ixvanix.ecp.ECPInfo;
import org.ixvanix.ecp.ecpinfo.xml.CliTypes;

/**
 * Finds the configured command line devices and loads their classes.
 */
public class CLIManager {
	private static CLIManager m_inst = new CLIManager();

	public static CLIManager getInstance() {
		return m_inst;
	}

	/**
	 * Null when the class cannot be loaded.
	 */
	public Class<?> getClass(String impl) {
		try {
			return Class.forName(impl, true, DynamicLoader.getClassLoader());
		} catch (ClassNotFoundException | LinkageError e) {
			OutputUtil.debug("getClass: " + e);
			return null;
		}
	}

	public Object getInstantiateClass(String canonicalName) throws InstantiationException, IllegalAccessException {
		return instantiate(getClass(canonicalName));
	}

	@SuppressWarnings("deprecation")
	public Object instantiate(Class<?> type) throws InstantiationException, IllegalAccessException {
		if (type == null) {
			return null;
		}
		// Uses the public no-argument constructor; a missing or inaccessible one surfaces as the
		// declared exceptions.
		return type.newInstance();
	}

	public CliTypes.Device findDevice(String name) {
		List<CliTypes.Device> deviceList = ECPInfo.getInstance().getCLIInfo();
		// Null when there is no configured list or no name, so callers must check the result.
		if (deviceList == null || name == null) {
			return null;
		}
		for (CliTypes.Device device : deviceList) {
			if (name.equals(device.getName())) {
				return device;
			}
		}
		return null;
	}
}
