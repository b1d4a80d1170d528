package org.ixvanix.ecp.sensor.gyro;

/**
 * Told by GyroFileOperation when a replay has ended.
 */
public interface GyroFileFinished {
	/**
	 * Called on the replay thread, after the path list and repeat count have been reset.
	 */
	void fileOpsFinished();
}
