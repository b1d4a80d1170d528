/*
 * Holds the skin element, whose single child excutionArguments reuses DisplayType, so it carries
 * the same resolution, density and skin path children as the device display.
 */
package org.ixvanix.ecp.vminfo.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "skinType", propOrder = {
    "excutionArguments"
})
public class SkinType {

    // It has no XmlElement mark, so the child is optional and stays null when absent.
    protected DisplayType excutionArguments;

    /**
     * 获取excutionArguments属性的值。
     * 
     * @return
     *     possible object is
     *     {@link DisplayType }
     *     
     */
    public DisplayType getExcutionArguments() {
        return excutionArguments;
    }

    /**
     * 设置excutionArguments属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link DisplayType }
     *     
     */
    public void setExcutionArguments(DisplayType value) {
        this.excutionArguments = value;
    }

}
