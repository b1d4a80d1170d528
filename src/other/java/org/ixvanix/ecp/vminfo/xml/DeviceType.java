package org.ixvanix.ecp.vminfo.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Marshalled child order is display, storage, CPU, RAM, touch as listed in propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deviceType", propOrder = {
    "display",
    "storage",
    "cpu",
    "ram",
    "touch"
})
public class DeviceType {

    @XmlElement(required = true)
    protected DisplayType display;
    // Plain string with no adapter, so surrounding whitespace from the document is kept.
    @XmlElement(required = true)
    protected String storage;
    // The element name is upper-case "CPU" while the field is "cpu"; the name attribute keeps the
    // two apart, and getters follow the element spelling.
    @XmlElement(name = "CPU", required = true)
    protected CpuType cpu;
    // Element is "RAM"; same split between field and element name as for CPU.
    @XmlElement(name = "RAM", required = true)
    protected RamType ram;
    // No @XmlElement, so touch is optional: null when absent and omitted on marshal.
    protected TouchType touch;

    /**
     * 获取display属性的值。
     * 
     * @return
     *     possible object is
     *     {@link DisplayType }
     *     
     */
    public DisplayType getDisplay() {
        return display;
    }

    /**
     * 设置display属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link DisplayType }
     *     
     */
    public void setDisplay(DisplayType value) {
        this.display = value;
    }

    /**
     * 获取storage属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStorage() {
        return storage;
    }

    /**
     * 设置storage属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStorage(String value) {
        this.storage = value;
    }

    /**
     * 获取cpu属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CpuType }
     *     
     */
    public CpuType getCPU() {
        return cpu;
    }

    /**
     * 设置cpu属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CpuType }
     *     
     */
    public void setCPU(CpuType value) {
        this.cpu = value;
    }

    /**
     * 获取ram属性的值。
     * 
     * @return
     *     possible object is
     *     {@link RamType }
     *     
     */
    public RamType getRAM() {
        return ram;
    }

    /**
     * 设置ram属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link RamType }
     *     
     */
    public void setRAM(RamType value) {
        this.ram = value;
    }

    /**
     * 获取touch属性的值。
     * 
     * @return
     *     possible object is
     *     {@link TouchType }
     *     
     */
    public TouchType getTouch() {
        // Returns null when the document has no touch element.
        return touch;
    }

    /**
     * 设置touch属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link TouchType }
     *     
     */
    public void setTouch(TouchType value) {
        this.touch = value;
    }

}
