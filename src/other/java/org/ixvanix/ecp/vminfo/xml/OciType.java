package org.ixvanix.ecp.vminfo.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Single optional string child; null when absent and whitespace is kept verbatim.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ociType", propOrder = {
    "ociOptions"
})
public class OciType {

    protected String ociOptions;

    /**
     * 获取ociOptions属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOciOptions() {
        return ociOptions;
    }

    /**
     * 设置ociOptions属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOciOptions(String value) {
        this.ociOptions = value;
    }

}
