/*
 * Builds control panel cards from the configured device list. Only devices that name a popup class
 * count. getDeviceList returns their names in configuration order. getDevice instantiates the
 * named device's popup class through the dynamic class loader and wraps it, together with the
 * device, in a new card. A null device list gives an empty name list and a null card.
 */
package org.ixvanix.ecp.device;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.ixvanix.ecp.DynamicLoader;
import org.ixvanix.ecp.ECPInfo;
import org.ixvanix.ecp.ecpinfo.xmls.DeviceType;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.views.card.ECPCardPane;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

/**
 * The cards of the configured devices that have a popup, in the configuration's order.
 */
public class DeviceManager {
	private static Logger logger = LogUtil.getECPLogger(DeviceManager.class).getLogger();
	private static DeviceManager m_inst = new DeviceManager();

	public static DeviceManager getInstance() {
		return m_inst;
	}

	public List<String> getDeviceList() {
		List<String> names = new ArrayList<String>();
		List<DeviceType> devices = ECPInfo.getInstance().getDevice();
		if (devices != null) {
			for (DeviceType device : devices) {
				if (device.getPopupImpl() != null) {
					names.add(device.getName());
				}
			}
		}
		return names;
	}

	/**
	 * Null when the device is not configured or its popup class cannot be made.
	 */
	@SuppressWarnings("deprecation")
	public ECPCardPane getDevice(String name) {
		List<DeviceType> devices = ECPInfo.getInstance().getDevice();
		// A null list is treated as empty, so the loop finds nothing and null is returned.
		for (DeviceType device : devices == null ? new ArrayList<DeviceType>() : devices) {
			// The first device with this name and a popup class is used; name must not be null.
			if (name.equals(device.getName()) && device.getPopupImpl() != null) {
				try {
					ECPPopupPane popup = (ECPPopupPane) Class
							.forName(device.getPopupImpl(), true, DynamicLoader.getClassLoader()).newInstance();
					return new ECPCardPane(device, popup);
				} catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
					logger.log(Level.WARNING, "Cannot make the popup of " + name, e);
					return null;
				}
			}
		}
		return null;
	}
}
