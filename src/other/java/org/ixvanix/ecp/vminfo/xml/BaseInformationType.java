package org.ixvanix.ecp.vminfo.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "baseInformationType", propOrder = {
    "name",
    "architecture",
    "diskImage"
})
public class BaseInformationType {

    // required=true is a schema hint only: the default JAXB unmarshaller does not reject a
    // document missing this element, it just leaves the field null.
    @XmlElement(required = true)
    protected String name;
    // CollapsedStringAdapter trims and collapses internal whitespace runs to single spaces on
    // read, so "  x86   64 " becomes "x86 64".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String architecture;
    // Holds the nested diskImage element with its three child images and attributes.
    @XmlElement(required = true)
    protected BaseInformationType.DiskImage diskImage;

    /**
     * 获取name属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * 设置name属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * 获取architecture属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArchitecture() {
        return architecture;
    }

    /**
     * 设置architecture属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArchitecture(String value) {
        this.architecture = value;
    }

    /**
     * 获取diskImage属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BaseInformationType.DiskImage }
     *     
     */
    public BaseInformationType.DiskImage getDiskImage() {
        // May return null when the element was absent, since required is not enforced on
        // unmarshal.
        return diskImage;
    }

    /**
     * 设置diskImage属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BaseInformationType.DiskImage }
     *     
     */
    public void setDiskImage(BaseInformationType.DiskImage value) {
        this.diskImage = value;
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
     *         &lt;element ref="{http://www.ixvanix.org/em}baseDiskImage"/>
     *         &lt;element ref="{http://www.ixvanix.org/em}currentDiskImage"/>
     *         &lt;element ref="{http://www.ixvanix.org/em}swapDiskImage"/>
     *       &lt;/sequence>
     *       &lt;attribute name="profile" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="base" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "baseDiskImage",
        "currentDiskImage",
        "swapDiskImage"
    })
    public static class DiskImage {

        // propOrder on this class fixes the marshalled order base, current, swap; reordering the
        // fields alone does not change output.
        @XmlElement(required = true)
        protected DiskImageFormatType baseDiskImage;
        @XmlElement(required = true)
        protected DiskImageFormatType currentDiskImage;
        @XmlElement(required = true)
        protected DiskImageFormatType swapDiskImage;
        // Optional attribute: stays null when absent, and is then omitted on marshal.
        @XmlAttribute(name = "profile")
        protected String profile;
        // The only required attribute here; whitespace is collapsed, so comparisons should use the
        // collapsed form.
        @XmlAttribute(name = "type", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String type;
        // Optional attribute, null when absent.
        @XmlAttribute(name = "base")
        protected String base;
        // Optional attribute, null when absent and kept as a raw string with no whitespace
        // handling.
        @XmlAttribute(name = "version")
        protected String version;

        /**
         * 获取baseDiskImage属性的值。
         * 
         * @return
         *     possible object is
         *     {@link DiskImageFormatType }
         *     
         */
        public DiskImageFormatType getBaseDiskImage() {
            return baseDiskImage;
        }

        /**
         * 设置baseDiskImage属性的值。
         * 
         * @param value
         *     allowed object is
         *     {@link DiskImageFormatType }
         *     
         */
        public void setBaseDiskImage(DiskImageFormatType value) {
            this.baseDiskImage = value;
        }

        /**
         * 获取currentDiskImage属性的值。
         * 
         * @return
         *     possible object is
         *     {@link DiskImageFormatType }
         *     
         */
        public DiskImageFormatType getCurrentDiskImage() {
            return currentDiskImage;
        }

        /**
         * 设置currentDiskImage属性的值。
         * 
         * @param value
         *     allowed object is
         *     {@link DiskImageFormatType }
         *     
         */
        public void setCurrentDiskImage(DiskImageFormatType value) {
            this.currentDiskImage = value;
        }

        /**
         * 获取swapDiskImage属性的值。
         * 
         * @return
         *     possible object is
         *     {@link DiskImageFormatType }
         *     
         */
        public DiskImageFormatType getSwapDiskImage() {
            return swapDiskImage;
        }

        /**
         * 设置swapDiskImage属性的值。
         * 
         * @param value
         *     allowed object is
         *     {@link DiskImageFormatType }
         *     
         */
        public void setSwapDiskImage(DiskImageFormatType value) {
            this.swapDiskImage = value;
        }

        /**
         * 获取profile属性的值。
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getProfile() {
            return profile;
        }

        /**
         * 设置profile属性的值。
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setProfile(String value) {
            this.profile = value;
        }

        /**
         * 获取type属性的值。
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getType() {
            return type;
        }

        /**
         * 设置type属性的值。
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setType(String value) {
            this.type = value;
        }

        /**
         * 获取base属性的值。
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getBase() {
            return base;
        }

        /**
         * 设置base属性的值。
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setBase(String value) {
            this.base = value;
        }

        /**
         * 获取version属性的值。
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getVersion() {
            return version;
        }

        /**
         * 设置version属性的值。
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setVersion(String value) {
            this.version = value;
        }

    }

}
