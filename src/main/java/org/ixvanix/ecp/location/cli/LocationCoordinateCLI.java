/*
 * Handles "set": takes latitude, longitude, altitude and accuracy as positional arguments, checks
 * them against fixed ranges, switches the injector to manual mode, injects the point and sends a
 * sensor request with action 120, then calls startRunning. OnStatusEventProcPB later takes an
 * InjectorNtf with action 120 whose mode field is manual, compares the echoed values with the
 * arguments, prints OK or fail and calls stopRunning. execute returns 25 for out-of-range values,
 * 128 when setting the mode fails, otherwise 0.
 */
package org.ixvanix.ecp.location.cli;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.location.LocationConstants;
import org.ixvanix.ecp.location.LocationEventMode;
import org.ixvanix.ecp.location.LocationInjector;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

public class LocationCoordinateCLI extends AbstractEmulatorCLI {
    private String TYPE_SENSOR = DeviceMessages.getString("LocationCoordinateCLI.0"); //$NON-NLS-1$
    
    @Argument(required = true, index = 0)
    double latitude;
    
    @Argument(required = true, index = 1)
    double longitude;
    
    @Argument(required = true, index = 2)
    double altitude;
    
    @Argument(required = true, index = 3)
    double accuracy;

    @Override
    public void printHelp() {
        super.printHelp();
    }

    /**
     * Bounds are inclusive: latitude -90 to 90, longitude -180 to 180, altitude -300 to 100000,
     * accuracy 0 to 100000; e.g. latitude 90.0 passes and 90.1 fails.
     */
    private boolean checkValues(double latitude, double longitude, double altitude, double accuracy) {

        final int MIN_LATITUDE = -90;
        final int MAX_LATITUDE = 90;
        final int MIN_LONGITUDE = -180;
        final int MAX_LONGITUDE = 180;
        final int MIN_ALTITUDE = -300;
        final int MAX_ALTITUDE = 100000;
        final int MIN_ACCURACY = 0;
        final int MAX_ACCURACY = 100000;
        if (latitude > MAX_LATITUDE || latitude < MIN_LATITUDE) {
            return false;
        } else if (longitude > MAX_LONGITUDE || longitude < MIN_LONGITUDE) {
            return false;
        } else if (altitude > MAX_ALTITUDE || altitude < MIN_ALTITUDE) {
            return false;
        } else if (accuracy > MAX_ACCURACY || accuracy < MIN_ACCURACY) {
            return false;
        } else {
            return true;
        }
    }

    public LocationCoordinateCLI() {
        super();
        messageType = TYPE_SENSOR;
    }

    @Override
    public int execute() {

        if (!checkValues(latitude, longitude, altitude, accuracy)) {
            OutputUtil.printError(DeviceMessages.getString("LocationCoordinateCLI.1")); //$NON-NLS-1$
            return 25;
        }

        // Manual mode is requested before injecting, and a failed request ends with 128 before any
        // location is sent.
        if (!LocationInjector.getInstance().setMode(LocationConstants.MANUALMODE, true)) {
            OutputUtil.printFail();
            return 128;
        }

        // Success is judged from the later notification rather than from this call's return value.
        LocationInjector.getInstance().injectLocation(latitude, longitude, altitude, accuracy);

        // The 120 here is the action value that OnStatusEventProcPB filters on.
        MessageSender.getInstance().sendInjectorReq("sensor", 15, 120); //$NON-NLS-1$
        startRunning();

        return 0;
    }

    public void OnStatusEventProcPB(GeneratedMessage msg) {

        if (!(msg instanceof Ecs.InjectorNtf)) {
            return;
        }

        Ecs.InjectorNtf injectorRsp = (Ecs.InjectorNtf) msg;

        // Notifications for any other action are ignored and the command keeps running.
        if (120L != injectorRsp.getAction()) {
            return;
        }

        String str = injectorRsp.getData().toStringUtf8();
        LocationEventMode mode = null;

        if (str == null) {
            return;
        }

        // The first field is the mode code, matched against each LocationEventMode's toString,
        // e.g. "2,37.5,127.0,0.0,1.0" gives MANUALMODE.
        String[] strValues = str.split(",");

        for (LocationEventMode eventMode : LocationEventMode.values()) {
            if (eventMode.toString().equals(strValues[0])) {
                mode = eventMode;
                break;
            }
        }

        if (mode == LocationEventMode.MANUALMODE) {

            // Compares text, not numbers, so the reply must use the same Double.toString form,
            // e.g. 37.5 matches "37.5" but not "37.50".
            if (Double.toString(latitude).equals(strValues[1])
                    && Double.toString(longitude).equals(strValues[2])
                    && Double.toString(altitude).equals(strValues[3])
                    && Double.toString(accuracy).equals(strValues[4])) {
                OutputUtil.printOK();
            } else {
                returnValue = 128;
                OutputUtil.printFail();
            }

            // Only a manual-mode reply reaches stopRunning; replies in other modes leave the
            // command running.
            stopRunning();
        }
    }
}
