package org.ixvanix.ecp.vminfo.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Child order logging, fileSharing, hwVirtualization, hwGLAcceleration, advancedOptions is fixed
 * by propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "usabilityType", propOrder = {
    "logging",
    "fileSharing",
    "hwVirtualization",
    "hwGLAcceleration",
    "advancedOptions"
})
public class UsabilityType {

    @XmlElement(required = true)
    protected UsabilityType.Logging logging;
    @XmlElement(required = true)
    protected UsabilityType.FileSharing fileSharing;
    // A primitive boolean: false when the element is absent, so absent and explicit false look the
    // same.
    protected boolean hwVirtualization;
    // Same default-false behaviour as hwVirtualization when the element is missing.
    protected boolean hwGLAcceleration;
    // Optional free-form string, null when absent, whitespace kept.
    protected String advancedOptions;

    /**
     * 获取logging属性的值。
     * 
     * @return
     *     possible object is
     *     {@link UsabilityType.Logging }
     *     
     */
    public UsabilityType.Logging getLogging() {
        return logging;
    }

    /**
     * 设置logging属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link UsabilityType.Logging }
     *     
     */
    public void setLogging(UsabilityType.Logging value) {
        this.logging = value;
    }

    /**
     * 获取fileSharing属性的值。
     * 
     * @return
     *     possible object is
     *     {@link UsabilityType.FileSharing }
     *     
     */
    public UsabilityType.FileSharing getFileSharing() {
        return fileSharing;
    }

    /**
     * 设置fileSharing属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link UsabilityType.FileSharing }
     *     
     */
    public void setFileSharing(UsabilityType.FileSharing value) {
        this.fileSharing = value;
    }

    /**
     * 获取hwVirtualization属性的值。
     * 
     */
    public boolean isHwVirtualization() {
        return hwVirtualization;
    }

    /**
     * 设置hwVirtualization属性的值。
     * 
     */
    public void setHwVirtualization(boolean value) {
        this.hwVirtualization = value;
    }

    /**
     * 获取hwGLAcceleration属性的值。
     * 
     */
    public boolean isHwGLAcceleration() {
        return hwGLAcceleration;
    }

    /**
     * 设置hwGLAcceleration属性的值。
     * 
     */
    public void setHwGLAcceleration(boolean value) {
        this.hwGLAcceleration = value;
    }

    /**
     * 获取advancedOptions属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdvancedOptions() {
        return advancedOptions;
    }

    /**
     * 设置advancedOptions属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdvancedOptions(String value) {
        this.advancedOptions = value;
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
    public static class FileSharing {

        // Null when the path element is absent; whitespace is not collapsed, unlike level.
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
     *         &lt;element name="level" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
        "level"
    })
    public static class Logging {

        // Collapsed on read, so " debug " compares equal to "debug" after unmarshal.
        @XmlElement(required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String level;

        /**
         * 获取level属性的值。
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getLevel() {
            return level;
        }

        /**
         * 设置level属性的值。
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setLevel(String value) {
            this.level = value;
        }

    }

}
