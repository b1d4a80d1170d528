package org.ixvanix.ecp.ecpinfo.xmls;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CardImagesType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CardImagesType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Normal" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="Hover" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="Selected" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="Active" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="Dim" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CardImagesType", propOrder = { "normal", "hover", "selected", "active", "dim" })
public class CardImagesType {

	// Fields are bound directly, so the names in propOrder must match these field names exactly.
	// Only Normal is required.
	@XmlElement(name = "Normal", required = true)
	protected String normal;
	// Hover, Selected, Active and Dim are optional. Each stays null when its element is missing,
	// so callers must allow for null on any of them.
	@XmlElement(name = "Hover")
	protected String hover;
	@XmlElement(name = "Selected")
	protected String selected;
	@XmlElement(name = "Active")
	protected String active;
	@XmlElement(name = "Dim")
	protected String dim;

	/**
	 * Gets the value of the normal property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link String }
	 * 		
	 */
	public String getNormal() {
		return normal;
	}

	/**
	 * Sets the value of the normal property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link String }
	 *     
	 */
	public void setNormal(String value) {
		this.normal = value;
	}

	/**
	 * Gets the value of the hover property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link String }
	 * 		
	 */
	public String getHover() {
		return hover;
	}

	/**
	 * Sets the value of the hover property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link String }
	 *     
	 */
	public void setHover(String value) {
		this.hover = value;
	}

	/**
	 * Gets the value of the selected property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link String }
	 * 		
	 */
	public String getSelected() {
		return selected;
	}

	/**
	 * Sets the value of the selected property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link String }
	 *     
	 */
	public void setSelected(String value) {
		this.selected = value;
	}

	/**
	 * Gets the value of the active property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link String }
	 * 		
	 */
	public String getActive() {
		return active;
	}

	/**
	 * Sets the value of the active property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link String }
	 *     
	 */
	public void setActive(String value) {
		this.active = value;
	}

	/**
	 * Gets the value of the dim property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link String }
	 * 		
	 */
	public String getDim() {
		return dim;
	}

	/**
	 * Sets the value of the dim property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link String }
	 *     
	 */
	public void setDim(String value) {
		this.dim = value;
	}

}
