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
 * Display settings: resolution, density and skin path, all required and marshalled in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "displayType", propOrder = {
    "resolution",
    "density",
    "skinPath"
})
public class DisplayType {

    @XmlElement(required = true)
    protected DisplayType.Resolution resolution;
    @XmlElement(required = true)
    protected DisplayType.Density density;
    @XmlElement(required = true)
    protected DisplayType.SkinPath skinPath;

    /**
     * 获取resolution属性的值。
     * 
     * @return
     *     possible object is
     *     {@link DisplayType.Resolution }
     *     
     */
    public DisplayType.Resolution getResolution() {
        return resolution;
    }

    /**
     * 设置resolution属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link DisplayType.Resolution }
     *     
     */
    public void setResolution(DisplayType.Resolution value) {
        this.resolution = value;
    }

    /**
     * 获取density属性的值。
     * 
     * @return
     *     possible object is
     *     {@link DisplayType.Density }
     *     
     */
    public DisplayType.Density getDensity() {
        return density;
    }

    /**
     * 设置density属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link DisplayType.Density }
     *     
     */
    public void setDensity(DisplayType.Density value) {
        this.density = value;
    }

    /**
     * 获取skinPath属性的值。
     * 
     * @return
     *     possible object is
     *     {@link DisplayType.SkinPath }
     *     
     */
    public DisplayType.SkinPath getSkinPath() {
        return skinPath;
    }

    /**
     * 设置skinPath属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link DisplayType.SkinPath }
     *     
     */
    public void setSkinPath(DisplayType.SkinPath value) {
        this.skinPath = value;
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
    public static class Density {

        // @XmlValue maps the element's text content to this int; a primitive defaults to 0 when
        // text is missing, so 0 cannot be told apart from absent.
        @XmlValue
        protected int value;
        // Required unit attribute, collapsed on read; the number in value has meaning only
        // together with this unit.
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


    /**
     * <p>anonymous complex type的 Java 类。
     * 
     * <p>以下模式片段指定包含在此类中的预期内容。
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="width" type="{http://www.w3.org/2001/XMLSchema}int"/>
     *         &lt;element name="height" type="{http://www.w3.org/2001/XMLSchema}int"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "width",
        "height"
    })
    public static class Resolution {

        // No annotation: maps to element "width"; a missing element leaves 0.
        protected int width;
        // Maps to element "height"; a missing element leaves 0, same as width.
        protected int height;

        /**
         * 获取width属性的值。
         * 
         */
        public int getWidth() {
            return width;
        }

        /**
         * 设置width属性的值。
         * 
         */
        public void setWidth(int value) {
            this.width = value;
        }

        /**
         * 获取height属性的值。
         * 
         */
        public int getHeight() {
            return height;
        }

        /**
         * 设置height属性的值。
         * 
         */
        public void setHeight(int value) {
            this.height = value;
        }

    }


    /**
     * <p>anonymous complex type的 Java 类。
     * 
     * <p>以下模式片段指定包含在此类中的预期内容。
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="path" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "path"
    })
    public static class SkinPath {

        // Unannotated string child; null when the path element is absent, and whitespace is
        // preserved.
        protected String path;

        /**
         * 获取path属性的值。
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPath() {
            return path;
        }

        /**
         * 设置path属性的值。
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPath(String value) {
            this.path = value;
        }

    }

}
