package org.ixvanix.ecp.vminfo.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element EmulatorConfiguration; the children are marshalled in propOrder sequence regardless
 * of field order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "baseInformation",
    "usability",
    "device",
    "skin",
    "oci"
})
@XmlRootElement(name = "EmulatorConfiguration")
public class EmulatorConfiguration {

    // Required elements are not checked by default on unmarshal; callers should null-check before
    // dereferencing.
    @XmlElement(required = true)
    protected BaseInformationType baseInformation;
    @XmlElement(required = true)
    protected UsabilityType usability;
    @XmlElement(required = true)
    protected DeviceType device;
    // The only optional top-level child; null when the skin element is absent.
    protected SkinType skin;
    // Declared required, so on marshal an element is expected even when options inside are null.
    @XmlElement(required = true)
    protected OciType oci;

    /**
     * 获取baseInformation属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BaseInformationType }
     *     
     */
    public BaseInformationType getBaseInformation() {
        return baseInformation;
    }

    /**
     * 设置baseInformation属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BaseInformationType }
     *     
     */
    public void setBaseInformation(BaseInformationType value) {
        this.baseInformation = value;
    }

    /**
     * 获取usability属性的值。
     * 
     * @return
     *     possible object is
     *     {@link UsabilityType }
     *     
     */
    public UsabilityType getUsability() {
        return usability;
    }

    /**
     * 设置usability属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link UsabilityType }
     *     
     */
    public void setUsability(UsabilityType value) {
        this.usability = value;
    }

    /**
     * 获取device属性的值。
     * 
     * @return
     *     possible object is
     *     {@link DeviceType }
     *     
     */
    public DeviceType getDevice() {
        return device;
    }

    /**
     * 设置device属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link DeviceType }
     *     
     */
    public void setDevice(DeviceType value) {
        this.device = value;
    }

    /**
     * 获取skin属性的值。
     * 
     * @return
     *     possible object is
     *     {@link SkinType }
     *     
     */
    public SkinType getSkin() {
        return skin;
    }

    /**
     * 设置skin属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link SkinType }
     *     
     */
    public void setSkin(SkinType value) {
        this.skin = value;
    }

    /**
     * 获取oci属性的值。
     * 
     * @return
     *     possible object is
     *     {@link OciType }
     *     
     */
    public OciType getOci() {
        return oci;
    }

    /**
     * 设置oci属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link OciType }
     *     
     */
    public void setOci(OciType value) {
        this.oci = value;
    }

}
