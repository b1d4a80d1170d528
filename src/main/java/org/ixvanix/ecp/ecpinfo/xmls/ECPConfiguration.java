package org.ixvanix.ecp.ecpinfo.xmls;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="BaseInformation" type="{http://www.ixvanix.org/ecp}baseInformationType"/&gt;
 *         &lt;element ref="{http://www.ixvanix.org/ecp}Devices"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "baseInformation", "devices" })
@XmlRootElement(name = "ECPConfiguration")
public class ECPConfiguration {

	// The required flags here do not stop a document without BaseInformation or Devices from
	// leaving these fields null. ECPInfo null-checks both getter results for that reason.
	@XmlElement(name = "BaseInformation", required = true)
	protected BaseInformationType baseInformation;

	// When the Devices element is missing, this getter returns null even though
	// DevicesType.getDevice itself never does.
	@XmlElement(name = "Devices", required = true)
	protected DevicesType devices;

	/**
	 * Gets the value of the baseInformation property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link BaseInformationType }
	 * 		
	 */
	public BaseInformationType getBaseInformation() {
		return baseInformation;
	}

	/**
	 * Sets the value of the baseInformation property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link BaseInformationType }
	 *     
	 */
	public void setBaseInformation(BaseInformationType value) {
		this.baseInformation = value;
	}

	/**
	 * Gets the value of the devices property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link DevicesType }
	 * 		
	 */
	public DevicesType getDevices() {
		return devices;
	}

	/**
	 * Sets the value of the devices property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link DevicesType }
	 *     
	 */
	public void setDevices(DevicesType value) {
		this.devices = value;
	}

}
