/*
 * JAXB binding for a popup size element, with Width and then Height children read straight into
 * the fields.
 */
package org.ixvanix.ecp.ecpinfo.xmls;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Size of a device's popup window, in pixels.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PopupSizeType", propOrder = { "width", "height" })
public class PopupSizeType {

	// A missing element leaves its field at 0.
	@XmlElement(name = "Width")
	protected int width;
	@XmlElement(name = "Height")
	protected int height;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
