/*
 * Reports the current battery level and charger state. It sends two queries, actions 100 and 101,
 * and collects the two notifications that answer them. OnStatusEventProcPB stores each reply in
 * its own field. On the second one it prints OK with both values, or prints fail with 128 if
 * either is missing, then resets the fields and stops the wait started in execute.
 */
package org.ixvanix.ecp.battery.cli;

import com.google.protobuf.GeneratedMessage;

import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.battery.BatteryConstants;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

/**
 * <p>
 * Provides the battery status CommandLineInterface for emulator.
 *
 */
public class BatteryStatusCLI extends AbstractEmulatorCLI {
    /*
     * each call of OnStatusEventProcPB increments retNum; once it has been
     * called twice the status is printed
     */
    private int retNum = 0;
    /**
     * Stays null until its notification arrives; a null at the second reply means failure.
     */
    private String batteryLevel = null;
    private String charger = null;

    public BatteryStatusCLI() {
        messageType = "sensor";
    }

    @Override
    public int execute() {

        // Both queries go out before waiting, and their replies may come in either order because
        // each action fills its own field.
        MessageSender.getInstance().sendInjectorReq("sensor", 15, 100);
        MessageSender.getInstance().sendInjectorReq("sensor", 15, 101);

        startRunning();
        return 0;
    }

    /**
     * Resets the counter and values so a later run starts counting from zero.
     */
    private void clear() {
        retNum = 0;
        batteryLevel = null;
        charger = null;
    }

    public void OnStatusEventProcPB(GeneratedMessage msg) {
        Ecs.InjectorNtf ntf;
        long currentAction;

        if (msg instanceof Ecs.InjectorNtf) {
            ntf = (Ecs.InjectorNtf) msg;
            currentAction = ntf.getAction();

            if (100L == currentAction) {
                batteryLevel = ntf.getData().toStringUtf8();
            } else if (101L == currentAction) {
                // Only the exact text "1" maps to On; any other data, including empty, becomes
                // Off.
                charger = ntf.getData().toStringUtf8()
                        .equals(BatteryConstants.VALUE_CHARGER_ON) ? BatteryConstants.STR_CHARGER_ON
                                : BatteryConstants.STR_CHARGER_OFF;
            }

            // Counts every injector notification, whatever its action, so two level replies reach
            // 2 with the charger still null and print fail.
            retNum++;
            if (retNum == 2) {
                if (batteryLevel == null || charger == null) {
                    returnValue = 128;
                    OutputUtil.printFail();
                } else {
                    OutputUtil.printOK();
                    OutputUtil.printStatus(DeviceMessages.getString("BatteryStatusCLI.1"), batteryLevel); //$NON-NLS-1$
                    OutputUtil.printStatus(DeviceMessages.getString("BatteryStatusCLI.2"), charger); //$NON-NLS-1$
                }
                clear();
                stopRunning();
            }
        }
    }
}
