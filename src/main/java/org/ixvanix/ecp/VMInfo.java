package org.ixvanix.ecp;

/**
 * Singleton holding the VM's name, profile, platform version and ports, all filled in by one
 * initialize call.
 */
public class VMInfo {
	public static VMInfo m_inst = new VMInfo();
	private String platformVersion = null;
	private String vmName = null;
	private String vmProfile = null;
	private int svrPort;
	private int basePort;

	public static VMInfo getInstance() {
		return m_inst;
	}

	public void initialize(String name, int basePort, String platformVersion, String profile) {
		this.platformVersion = platformVersion;

		if (this.platformVersion == null || this.platformVersion.isEmpty()) {
			this.platformVersion = "tizen-3.0";
		}

		this.vmName = name;
		this.basePort = basePort;
		// The server port is always three above the base port; for example, base 26100 gives
		// 26103. getSdbPort returns the base port unchanged.
		this.svrPort = basePort + 3;
		this.vmProfile = profile;
	}

	public String getPlatformVersion() {
		return platformVersion;
	}

	public String getProfile() {
		return vmProfile;
	}

	public String getVMName() {
		return vmName;
	}

	public int getSvrPort() {
		return svrPort;
	}

	public int getSdbPort() {
		return basePort;
	}
}
