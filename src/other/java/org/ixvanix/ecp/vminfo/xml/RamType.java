package org.ixvanix.ecp.vminfo.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * RAM description wrapping a single required size element with a unit.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ramType", propOrder = {
    "size"
})
public class RamType {

    @XmlElement(required = true)
    protected RamType.Size size;

    /**
     * 获取size属性的值。
     * 
     * @return
     *     possible object is
     *     {@link RamType.Size }
     *     
     */
    public RamType.Size getSize() {
        return size;
    }

    /**
     * 设置size属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link RamType.Size }
     *     
     */
    public void setSize(RamType.Size value) {
        this.size = value;
    }


    /**
     * <p>anonymous complex type的 Java 类。
     * 
     * <p>以下模式片段指定包含在此类中的预期内容。
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>int">
     *       &lt;attribute name="unit" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class Size {

        // Text content parsed as an int; a non-numeric value fails to convert, and a missing value
        // reads as 0.
        @XmlValue
        protected int value;
        // Required unit attribute, collapsed on read; interpret value only with this unit.
        @XmlAttribute(name = "unit", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String unit;

        /**
         * 获取value属性的值。
         * 
         */
        public int getValue() {
            return value;
        }

        /**
         * 设置value属性的值。
         * 
         */
        public void setValue(int value) {
            this.value = value;
        }

        /**
         * 获取unit属性的值。
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUnit() {
            return unit;
        }

        /**
         * 设置unit属性的值。
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUnit(String value) {
            this.unit = value;
        }

    }

}
