package org.ixvanix.ecp.ecpinfo.xmls;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ExtensionType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ExtensionType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Version" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="Profile" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExtensionType", propOrder = { "version", "profile" })
public class ExtensionType {

	// ECPInfo.initialize reads the extension configuration only when both Version and Profile are
	// non-null, so a missing one silently disables it.
	@XmlElement(name = "Version", required = true)
	protected String version;
	// Version is bound before Profile, in propOrder sequence.
	@XmlElement(name = "Profile", required = true)
	protected String profile;

	/**
	 * Gets the value of the version property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link String }
	 * 		
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link String }
	 *     
	 */
	public void setVersion(String value) {
		this.version = value;
	}

	/**
	 * Gets the value of the profile property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link String }
	 * 		
	 */
	public String getProfile() {
		return profile;
	}

	/**
	 * Sets the value of the profile property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link String }
	 *     
	 */
	public void setProfile(String value) {
		this.profile = value;
	}

}
