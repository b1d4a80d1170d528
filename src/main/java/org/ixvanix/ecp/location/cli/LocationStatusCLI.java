/*
 * Requests the location status with a sensor injector request and waits for the reply. The status
 * listener splits the comma-separated reply. The first field must name a LocationEventMode, and in
 * manual mode four more fields follow. These are printed as labelled status lines after OK. An
 * unknown mode, or a manual reply that is too short, prints an error and sets 128.
 */
package org.ixvanix.ecp.location.cli;

import com.google.protobuf.GeneratedMessage;

import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.location.LocationConstants;
import org.ixvanix.ecp.location.LocationEventMode;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

/**
 * Prints the location mode the emulator reports and, in manual mode, the injected values.
 */
public class LocationStatusCLI extends AbstractEmulatorCLI {

    public LocationStatusCLI() {
        super();
        // The message type is read from the message bundle, so the listener is registered under
        // whatever text that key holds.
        messageType = DeviceMessages.getString("LocationCoordinateCLI.0"); //$NON-NLS-1$
    }

    @Override
    public int execute() {
        MessageSender.getInstance().sendInjectorReq("sensor", 15, 120); //$NON-NLS-1$
        startRunning();
        return 0;
    }

    @Override
    public void OnStatusEventProcPB(GeneratedMessage msg) {
        // Only injector notifications with action 120 are handled; anything else leaves the wait
        // running.
        if (!(msg instanceof Ecs.InjectorNtf) || 120L != ((Ecs.InjectorNtf) msg).getAction()) {
            return;
        }

        // An empty reply splits into one empty field, so strValues[0] always exists and simply
        // fails the mode match.
        String[] strValues = ((Ecs.InjectorNtf) msg).getData().toStringUtf8().split(",");
        LocationEventMode mode = null;
        for (LocationEventMode eventMode : LocationEventMode.values()) {
            // Matches by toString; if several modes matched, the last one would win.
            if (eventMode.toString().equals(strValues[0])) {
                mode = eventMode;
            }
        }

        if (mode == null) {
            OutputUtil.printError(LocationConstants.FailedGetMode);
            returnValue = 128;
        } else if (mode == LocationEventMode.MANUALMODE && strValues.length < 5) {
            OutputUtil.printError(LocationConstants.FailedGetValue);
            returnValue = 128;
        } else {
            OutputUtil.printOK();
            OutputUtil.printStatus(DeviceMessages.getString("LocationStatusCLI.0"), mode.getModeName()); //$NON-NLS-1$
            // Labels LocationStatusCLI.1 to LocationStatusCLI.4 pair with fields 1 to 4; other
            // modes print only the mode line.
            for (int i = 1; mode == LocationEventMode.MANUALMODE && i < 5; i++) {
                OutputUtil.printStatus(DeviceMessages.getString("LocationStatusCLI." + i), strValues[i]); //$NON-NLS-1$
            }
        }
        // The wait ends whether parsing succeeded or not.
        stopRunning();
    }
}
