/*
 * Sets the emulated charger to on or off through the sensor channel and waits for the reply.
 * execute maps the argument to 1 or 0, wraps it with the charger id in an injector message, sends
 * it and starts waiting. When an injector answer reaches OnEventProcPB, a non-zero error code sets
 * 128 and prints fail; otherwise it queries the charger state and prints OK. Either way the wait
 * stops.
 */
package org.ixvanix.ecp.battery.cli;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.battery.BatteryConstants;
import org.ixvanix.ecp.legacy.InjectorMessage;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

/**
 * <p>
 * Provides the battery charger CommandLineInterface for emulator.
 *
 */

public class BatteryChargerCLI extends AbstractEmulatorCLI {

    /**
     * Indicates the allowed cli args for the battery charger
     */
    private static final String COMPLETE = BatteryConstants.CLI_SUB_CMD_ON + " " + BatteryConstants.CLI_SUB_CMD_OFF;
    
    /**
     * battery charger value
     */
    @Argument(required = true, index = 0, metaVar = COMPLETE)
    String charger;

    public BatteryChargerCLI() {
        messageType = "sensor";
    }

    @Override
    public int execute() {
        int value;

        // Three outcomes: null, on or off (compared after toLowerCase, so "ON" is accepted), or
        // anything else; both bad cases return 25 without sending.
        if (charger == null) {
            OutputUtil.printError(DeviceMessages.getString("BatteryChargerCLI.3")); //$NON-NLS-1$
            printHelp();
            return 25;
        } else if (charger.toLowerCase().equals(BatteryConstants.CLI_SUB_CMD_ON)) {
            value = BatteryConstants.BATTERY_CHARER_ON;
        } else if (charger.toLowerCase().equals(BatteryConstants.CLI_SUB_CMD_OFF)) {
            value = BatteryConstants.BATTERY_CHARER_OFF;
        } else {
            // Unrecognized text such as "yes" prints the error and the help text handed down by
            // the battery command.
            OutputUtil.printError(DeviceMessages.getString("BatteryChargerCLI.8")); //$NON-NLS-1$
            OutputUtil.println(help);
            return 25;
        }
        InjectorMessage injectorMessage = new InjectorMessage(BatteryConstants.BATTERY_CHARGER_ID, value);

        // The payload is the text "8", a newline, then the encoded message; the level command
        // builds the same payload with a different id and value.
        MessageSender.getInstance().sendInjectorReq("sensor", 0, 0,
                "8\n" + injectorMessage.getMessage());

        // execute returns 0 right away; a failure is reported later through returnValue in
        // OnEventProcPB.
        startRunning();
        return 0;
    }

    public void OnEventProcPB(String orgId, GeneratedMessage msg) {
        Ecs.InjectorAns ans;
        int errorCode;
        if (msg instanceof Ecs.InjectorAns) {
            ans = (Ecs.InjectorAns) msg;
            errorCode = ans.getErrcode();
            if (errorCode != 0) {
                returnValue = 128;
                OutputUtil.printFail();
                stopRunning();
                return;
            }

            // On success asks for action 101, which the battery pane reads as the charger state,
            // so an open popup shows the new value.
            MessageSender.getInstance().sendInjectorReq("sensor", 15, 101);
            OutputUtil.printOK();
            stopRunning();
        }

    }
}
