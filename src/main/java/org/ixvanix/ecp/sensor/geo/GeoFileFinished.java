package org.ixvanix.ecp.sensor.geo;

/**
 * Told by GeoFileOperation when a replay has ended.
 */
public interface GeoFileFinished {
    /**
     * Called on the replay thread, after the path list and repeat count have been reset.
     */
    void fileOpsFinished();
}
