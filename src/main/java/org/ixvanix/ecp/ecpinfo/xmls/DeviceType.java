package org.ixvanix.ecp.ecpinfo.xmls;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DeviceType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DeviceType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Title" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="PopupTitle" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="CapabilityCheck" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="CapabilityCheckBit" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *         &lt;element name="CardImages" type="{http://www.ixvanix.org/ecp}CardImagesType" minOccurs="0"/&gt;
 *         &lt;element name="CardShortcut" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="CardImpl" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="PopupImpl" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="PopupSize" type="{http://www.ixvanix.org/ecp}PopupSizeType" minOccurs="0"/&gt;
 *         &lt;element name="CLICommand" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="CLIImpl" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="CLIDescription" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceType", propOrder = { "title", "popupTitle", "capabilityCheck", "capabilityCheckBit",
		"cardImages", "cardShortcut", "cardImpl", "popupImpl", "popupSize", "cliCommand", "cliImpl",
		"cliDescription" })
public class DeviceType {

	// Fields are bound directly, so the getter names (getCLICommand and so on) may differ from
	// field names without affecting binding. propOrder must still list the exact field names in
	// schema order.
	@XmlElement(name = "Title")
	protected String title;
	@XmlElement(name = "PopupTitle")
	protected String popupTitle;
	// Boxed type. When the CapabilityCheck element is missing, the field stays null, so
	// isCapabilityCheck can return null rather than false.
	@XmlElement(name = "CapabilityCheck", defaultValue = "false")
	protected Boolean capabilityCheck;
	// Null when the element is missing; callers must check it before unboxing.
	@XmlElement(name = "CapabilityCheckBit")
	protected Integer capabilityCheckBit;
	@XmlElement(name = "CardImages")
	protected CardImagesType cardImages;
	@XmlElement(name = "CardShortcut")
	protected String cardShortcut;
	@XmlElement(name = "CardImpl")
	protected String cardImpl;
	@XmlElement(name = "PopupImpl")
	protected String popupImpl;
	@XmlElement(name = "PopupSize")
	protected PopupSizeType popupSize;
	// ECPInfo.getExtCLIDevice matches the requested name against this value with equals, so case
	// and whitespace must agree exactly.
	@XmlElement(name = "CLICommand")
	protected String cliCommand;
	@XmlElement(name = "CLIImpl")
	protected String cliImpl;
	@XmlElement(name = "CLIDescription")
	protected String cliDescription;
	// Bound as an XML attribute, not as a child element. ECPInfo.getExtDevice matches on this
	// value.
	@XmlAttribute(name = "name", required = true)
	protected String name;

	/**
	 * Gets the value of the title property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link String }
	 * 		
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the value of the title property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link String }
	 *     
	 */
	public void setTitle(String value) {
		this.title = value;
	}

	/**
	 * Gets the value of the popupTitle property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link String }
	 * 		
	 */
	public String getPopupTitle() {
		return popupTitle;
	}

	/**
	 * Sets the value of the popupTitle property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link String }
	 *     
	 */
	public void setPopupTitle(String value) {
		this.popupTitle = value;
	}

	/**
	 * Gets the value of the capabilityCheck property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link Boolean }
	 * 		
	 */
	public Boolean isCapabilityCheck() {
		return capabilityCheck;
	}

	/**
	 * Sets the value of the capabilityCheck property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link Boolean }
	 *     
	 */
	public void setCapabilityCheck(Boolean value) {
		this.capabilityCheck = value;
	}

	/**
	 * Gets the value of the capabilityCheckBit property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link Integer }
	 * 		
	 */
	public Integer getCapabilityCheckBit() {
		return capabilityCheckBit;
	}

	/**
	 * Sets the value of the capabilityCheckBit property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link Integer }
	 *     
	 */
	public void setCapabilityCheckBit(Integer value) {
		this.capabilityCheckBit = value;
	}

	/**
	 * Gets the value of the cardImages property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link CardImagesType }
	 * 		
	 */
	public CardImagesType getCardImages() {
		return cardImages;
	}

	/**
	 * Sets the value of the cardImages property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link CardImagesType }
	 *     
	 */
	public void setCardImages(CardImagesType value) {
		this.cardImages = value;
	}

	/**
	 * Gets the value of the cardShortcut property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link String }
	 * 		
	 */
	public String getCardShortcut() {
		return cardShortcut;
	}

	/**
	 * Sets the value of the cardShortcut property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link String }
	 *     
	 */
	public void setCardShortcut(String value) {
		this.cardShortcut = value;
	}

	/**
	 * Gets the value of the cardImpl property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link String }
	 * 		
	 */
	public String getCardImpl() {
		return cardImpl;
	}

	/**
	 * Sets the value of the cardImpl property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link String }
	 *     
	 */
	public void setCardImpl(String value) {
		this.cardImpl = value;
	}

	/**
	 * Gets the value of the popupImpl property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link String }
	 * 		
	 */
	public String getPopupImpl() {
		return popupImpl;
	}

	/**
	 * Sets the value of the popupImpl property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link String }
	 *     
	 */
	public void setPopupImpl(String value) {
		this.popupImpl = value;
	}

	/**
	 * Gets the value of the popupSize property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link PopupSizeType }
	 * 		
	 */
	public PopupSizeType getPopupSize() {
		return popupSize;
	}

	/**
	 * Sets the value of the popupSize property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link PopupSizeType }
	 *     
	 */
	public void setPopupSize(PopupSizeType value) {
		this.popupSize = value;
	}

	/**
	 * Gets the value of the cliCommand property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link String }
	 * 		
	 */
	public String getCLICommand() {
		return cliCommand;
	}

	/**
	 * Sets the value of the cliCommand property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link String }
	 *     
	 */
	public void setCLICommand(String value) {
		this.cliCommand = value;
	}

	/**
	 * Gets the value of the cliImpl property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link String }
	 * 		
	 */
	public String getCLIImpl() {
		return cliImpl;
	}

	/**
	 * Sets the value of the cliImpl property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link String }
	 *     
	 */
	public void setCLIImpl(String value) {
		this.cliImpl = value;
	}

	/**
	 * Gets the value of the cliDescription property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link String }
	 * 		
	 */
	public String getCLIDescription() {
		return cliDescription;
	}

	/**
	 * Sets the value of the cliDescription property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link String }
	 *     
	 */
	public void setCLIDescription(String value) {
		this.cliDescription = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return
	 * 		possible object is
	 * 		{@link String }
	 * 		
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is
	 * 			{@link String }
	 *     
	 */
	public void setName(String value) {
		this.name = value;
	}

}
