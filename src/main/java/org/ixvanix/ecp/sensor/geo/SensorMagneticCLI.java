/*
 * Validates three magnetic values against GeoFileOperation.MAX_GEO and hands them unscaled to
 * GeoFileOperation, which sends them. The answer callback records a nonzero errcode in
 * returnValue, requests status 112 and stops the wait that execute started. After that, execute
 * prints OK or FAIL.
 */
package org.ixvanix.ecp.sensor.geo;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

/**
 * Command-line entry that sets the magnetic field from three values in microtesla.
 */
public class SensorMagneticCLI extends AbstractEmulatorCLI {

    private String TYPE_SENSOR = "sensor";

    @Argument(required = true, index = 0, metaVar = "x")
    double x;

    @Argument(required = true, index = 1, metaVar = "y")
    double y;

    @Argument(required = true, index = 2, metaVar = "z")
    double z;

    public SensorMagneticCLI() {
        this.messageType = TYPE_SENSOR;
    }

    @Override
    public int execute() {
        // Inclusive on both ends, so a value equal to MAX_GEO or its negative passes. Anything
        // beyond that ends with 25, and nothing is sent.
        if (this.x < -GeoFileOperation.MAX_GEO || this.x > GeoFileOperation.MAX_GEO || this.y < -GeoFileOperation.MAX_GEO
                || this.y > GeoFileOperation.MAX_GEO || this.z < -GeoFileOperation.MAX_GEO || this.z > GeoFileOperation.MAX_GEO) {
            OutputUtil.printError(DeviceMessages.getString("SensorMagneticCLI.1"));
            printHelp();
            return 25;
        }
        // Sends "5\n" and the values, as a replayed file row does.
        GeoFileOperation.getInstance().sendMessage(this.x, this.y, this.z);

        startRunning();
        if (this.returnValue == 128) {
            OutputUtil.printFail();
        } else {
            OutputUtil.printOK();
        }

        return 0;
    }

    @Override
    public void OnEventProcPB(String session, GeneratedMessage msg) {
        // A DeviceNtf delivered to this method is ignored; only the answer ends the wait.
        if (msg instanceof Ecs.DeviceAns) {
            Ecs.DeviceAns ans = (Ecs.DeviceAns) msg;
            if (ans.getErrcode() != 0) {
                this.returnValue = 128;
            }
            // Requested after every answer, so the status also follows a failed set.
            MessageSender.getInstance().sendDeviceReq("sensor", 15, 112);
            stopRunning();
        }
    }

}
