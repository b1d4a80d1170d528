package org.ixvanix.ecp.ecpinfo.xmls;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface in the org.ixvanix.ecp.ecpinfo.xmls package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and
 * classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: org.ixvanix.ecp.ecpinfo.xmls
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link ECPConfiguration }
	 * 
	 */
	public ECPConfiguration createECPConfiguration() {
		// Each factory method returns a fresh, empty instance with every field null. Lists are
		// created only on first getDevice call.
		return new ECPConfiguration();
	}

	/**
	 * Create an instance of {@link BaseInformationType }
	 * 
	 */
	public BaseInformationType createBaseInformationType() {
		return new BaseInformationType();
	}

	/**
	 * Create an instance of {@link DevicesType }
	 * 
	 */
	public DevicesType createDevicesType() {
		return new DevicesType();
	}

	/**
	 * Create an instance of {@link DeviceType }
	 * 
	 */
	public DeviceType createDeviceType() {
		return new DeviceType();
	}

	/**
	 * Create an instance of {@link CardImagesType }
	 * 
	 */
	public CardImagesType createCardImagesType() {
		return new CardImagesType();
	}

	/**
	 * Create an instance of {@link ExtensionType }
	 * 
	 */
	public ExtensionType createExtensionType() {
		return new ExtensionType();
	}

	/**
	 * Create an instance of {@link PopupSizeType }
	 * 
	 */
	public PopupSizeType createPopupSizeType() {
		return new PopupSizeType();
	}
}
