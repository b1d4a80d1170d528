/*
 * Gathers one no-argument factory method for each bound class of this package, including the
 * static nested classes, so JAXB and callers can create empty instances of each. Every method
 * calls the public constructor and returns a fresh object whose fields stay null, zero or false
 * until set.
 */
package org.ixvanix.ecp.vminfo.xml;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * The XmlRegistry mark lets JAXB find this class when a context is built from the package name,
 * and that context starts from the classes these methods return.
 */
@XmlRegistry
public class ObjectFactory {


    public ObjectFactory() {
    }

    public CpuType createCpuType() {
        return new CpuType();
    }

    public RamType createRamType() {
        return new RamType();
    }

    public DisplayType createDisplayType() {
        return new DisplayType();
    }

    public UsabilityType createUsabilityType() {
        return new UsabilityType();
    }

    public BaseInformationType createBaseInformationType() {
        return new BaseInformationType();
    }

    public EmulatorConfiguration createEmulatorConfiguration() {
        return new EmulatorConfiguration();
    }

    public DeviceType createDeviceType() {
        return new DeviceType();
    }

    public SkinType createSkinType() {
        return new SkinType();
    }

    public OciType createOciType() {
        return new OciType();
    }

    public DiskImageFormatType createDiskImageFormatType() {
        return new DiskImageFormatType();
    }

    public TouchType createTouchType() {
        return new TouchType();
    }

    /**
     * Nested types get their own methods, named by joining the outer and inner class names; for
     * example, RamType.Size becomes createRamTypeSize.
     */
    public CpuType.Value createCpuTypeValue() {
        return new CpuType.Value();
    }

    public RamType.Size createRamTypeSize() {
        return new RamType.Size();
    }

    public DisplayType.Resolution createDisplayTypeResolution() {
        return new DisplayType.Resolution();
    }

    public DisplayType.Density createDisplayTypeDensity() {
        return new DisplayType.Density();
    }

    public DisplayType.SkinPath createDisplayTypeSkinPath() {
        return new DisplayType.SkinPath();
    }

    public UsabilityType.Logging createUsabilityTypeLogging() {
        return new UsabilityType.Logging();
    }

    public UsabilityType.FileSharing createUsabilityTypeFileSharing() {
        return new UsabilityType.FileSharing();
    }

    public BaseInformationType.DiskImage createBaseInformationTypeDiskImage() {
        return new BaseInformationType.DiskImage();
    }

}
