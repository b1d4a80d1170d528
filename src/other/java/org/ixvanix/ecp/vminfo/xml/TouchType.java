/*
 * Maps touchType, an element with no content and only a required integer attribute, maxTouchPoint.
 */
package org.ixvanix.ecp.vminfo.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "touchType")
public class TouchType {

    /**
     * Being a primitive int, it holds 0 until set, including when an unvalidated document omits
     * the attribute.
     */
    @XmlAttribute(name = "maxTouchPoint", required = true)
    protected int maxTouchPoint;

    /**
     * 获取maxTouchPoint属性的值。
     * 
     */
    public int getMaxTouchPoint() {
        return maxTouchPoint;
    }

    /**
     * 设置maxTouchPoint属性的值。
     * 
     */
    public void setMaxTouchPoint(int value) {
        this.maxTouchPoint = value;
    }

}
