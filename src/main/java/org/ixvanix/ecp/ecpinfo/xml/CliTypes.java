package org.ixvanix.ecp.ecpinfo.xml;

/**
 * The command line devices of the configuration: each one's command word and implementing class.
 */
public class CliTypes {

	/**
	 * Immutable; neither value is checked, so either may be null.
	 */
	public static class Device {
		private final String name;
		private final String impl;

		public Device(String name, String impl) {
			this.name = name;
			this.impl = impl;
		}

		public String getName() {
			return name;
		}

		public String getImpl() {
			return impl;
		}
	}
}
