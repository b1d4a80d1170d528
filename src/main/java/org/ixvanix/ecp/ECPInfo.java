/*
 * Holds the parsed configuration XML as a process-wide singleton, plus an optional extension
 * configuration read from a second file. initialize unmarshals the main file. If the main file's
 * base information names an Extension with both a profile and a version, and a parent XML path is
 * known, initialize then loads that second file into extConf. Query methods walk down from the
 * configuration and return null at the first missing level, while the name and command lookups
 * search only the extension devices. Until initialize succeeds, the getters return null and
 * getCLIInfo returns an empty list.
 */
package org.ixvanix.ecp;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import org.ixvanix.ecp.ecpinfo.xml.CliTypes;
import org.ixvanix.ecp.ecpinfo.xmls.BaseInformationType;
import org.ixvanix.ecp.ecpinfo.xmls.DeviceType;
import org.ixvanix.ecp.ecpinfo.xmls.DevicesType;
import org.ixvanix.ecp.ecpinfo.xmls.ECPConfiguration;
import org.ixvanix.ecp.ecpinfo.xmls.ExtensionType;
import org.ixvanix.ecp.utils.FilePath;
import org.ixvanix.ecp.utils.JaxbUtil;

public class ECPInfo {

	private static ECPInfo instance = new ECPInfo();

	ECPConfiguration configuration = null;
	ECPConfiguration extConf = null;

	public static ECPInfo getInstance() {
		return instance;
	}

	public void initialize(Path ecpInfoPath) throws JAXBException {
		@SuppressWarnings("unchecked")
		JAXBElement<ECPConfiguration> ecpConfiguration = (JAXBElement<ECPConfiguration>) JaxbUtil.unmarshal(
				ecpInfoPath, ECPConfiguration.class);

		// A null unmarshal result leaves the configuration fields as they were, so any earlier
		// load stays in place.
		if (ecpConfiguration == null) {
			return;
		}

		configuration = ecpConfiguration.getValue();

		String prof = getParentProfile();
		String ver = getParentVersion();

		if (prof != null && ver != null) {
			Path extPath = FilePath.getInstance().getParentXMLPath();

			if (extPath != null) {
				// The extension is stored in the singleton, which need not be this object.
				getInstance().initializeExt(extPath);
			}
		}
	}

	public void initializeExt(Path ecpExtPath) throws JAXBException {
		@SuppressWarnings("unchecked")
		JAXBElement<ECPConfiguration> ecpConfiguration = (JAXBElement<ECPConfiguration>) JaxbUtil.unmarshal(
				ecpExtPath, ECPConfiguration.class);

		if (ecpConfiguration == null) {
			return;
		}

		extConf = ecpConfiguration.getValue();
	}

	public ECPConfiguration getConfiguration() {
		return configuration;
	}

	public BaseInformationType getBaseInfo() {
		if (configuration == null) {
			return null;
		}

		return configuration.getBaseInformation();
	}

	public DevicesType getDevices() {
		if (configuration == null) {
			return null;
		}

		return configuration.getDevices();
	}

	public List<DeviceType> getDevice() {
		DevicesType devices = getDevices();

		if (devices == null) {
			return null;
		}

		return devices.getDevice();
	}

	/**
	 * Returns the first extension device whose name attribute equals the argument. It returns null
	 * when there is no extension, no Devices element or no match. The main configuration is never
	 * searched.
	 */
	public DeviceType getExtDevice(String name) {
		if (extConf == null || extConf.getDevices() == null || name == null) {
			return null;
		}

		List<DeviceType> device = extConf.getDevices().getDevice();

		for (DeviceType dev : device) {
			if (name.equals(dev.getName())) {
				return dev;
			}
		}

		return null;
	}

	/**
	 * Uses the same search as getExtDevice, but matches on the CLICommand element.
	 */
	public DeviceType getExtCLIDevice(String name) {
		if (extConf == null || extConf.getDevices() == null || name == null) {
			return null;
		}

		List<DeviceType> device = extConf.getDevices().getDevice();

		for (DeviceType dev : device) {
			if (name.equals(dev.getCLICommand())) {
				return dev;
			}
		}

		return null;
	}

	/**
	 * Every device with a command word and a command class, of the configuration and then of the
	 * extension.
	 */
	public List<CliTypes.Device> getCLIInfo() {
		List<CliTypes.Device> cliInfo = new ArrayList<CliTypes.Device>();

		// Nothing is deduplicated, so a command word defined in both files yields two entries.
		for (ECPConfiguration conf : new ECPConfiguration[] { configuration, extConf }) {
			if (conf == null || conf.getDevices() == null) {
				continue;
			}
			for (DeviceType dev : conf.getDevices().getDevice()) {
				// Devices that lack either the command word or the implementation are skipped.
				if (dev.getCLICommand() != null && dev.getCLIImpl() != null) {
					cliInfo.add(new CliTypes.Device(dev.getCLICommand(), dev.getCLIImpl()));
				}
			}
		}
		return cliInfo;
	}

	/**
	 * This is the Extension element of the main file; initialize uses its profile and version to
	 * decide whether the extension file is loaded.
	 */
	public ExtensionType getParent() {
		BaseInformationType baseInfo = getBaseInfo();
		if (baseInfo == null) {
			return null;
		}

		return baseInfo.getExtension();
	}

	public String getParentVersion() {
		ExtensionType type = getParent();
		if (type == null) {
			return null;
		}

		return type.getVersion();
	}

	public String getParentProfile() {
		ExtensionType type = getParent();
		if (type == null) {
			return null;
		}

		return type.getProfile();
	}
}
