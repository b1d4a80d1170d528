/*
 * JAXB binding for the base information element. Field access maps the required Name and
 * ECPVersion and the optional Extension, in that order.
 */
package org.ixvanix.ecp.ecpinfo.xmls;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "baseInformationType", propOrder = { "name", "ecpVersion", "extension" })
public class BaseInformationType {

	@XmlElement(name = "Name", required = true)
	protected String name;

	@XmlElement(name = "ECPVersion", required = true)
	protected String ecpVersion;

	// When this element is absent, ECPInfo reports no parent profile or version and loads no
	// extension file.
	@XmlElement(name = "Extension", required = false)
	protected ExtensionType extension;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getECPVersion() {
		return ecpVersion;
	}

	public void setECPVersion(String value) {
		this.ecpVersion = value;
	}

	public ExtensionType getExtension() {
		return extension;
	}

	public void setExtension(ExtensionType value) {
		this.extension = value;
	}

}
