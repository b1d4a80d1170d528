/*
 * Sets the emulated battery level from one integer argument. execute rejects values outside 0 to
 * 100 with 25, otherwise sends an injector message with the level id and starts waiting. When an
 * injector answer reaches OnEventProcPB, a non-zero error code sets 128 and prints fail; otherwise
 * it queries the level and prints OK, and the wait stops either way.
 */
package org.ixvanix.ecp.battery.cli;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.spi.IntOptionHandler;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.battery.BatteryConstants;
import org.ixvanix.ecp.legacy.InjectorMessage;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

/**
 * <p>
 * Provides the battery level CommandLineInterface for emulator.
 *
 */
public class BatteryLevelCLI extends AbstractEmulatorCLI {
    /**
     * Starts at -1, so if parsing leaves it unset, the range check in execute rejects it.
     */
    @Argument(required = true, index = 0, handler = IntOptionHandler.class)
    int level = -1;

    public BatteryLevelCLI() {
        messageType = "sensor";
    }

    @Override
    public int execute() {

        // Both bounds are inclusive: 0 and 100 pass, -1 and 101 fail.
        if (level < BatteryConstants.BATTERY_LEVEL_MIN || level > BatteryConstants.BATTERY_LEVEL_MAX) {
            OutputUtil.printHelpError(
                    DeviceMessages.getString("BatteryLevelCLI.1"),
                    help);
            return 25;
        }

        InjectorMessage injectorMessage = new InjectorMessage(BatteryConstants.BATTERY_LEVEL_ID, level);

        // messageType was set to "sensor" in the constructor, so this matches the literal channel
        // the charger command uses.
        MessageSender.getInstance().sendInjectorReq(messageType, 0, 0,
                "8\n" + injectorMessage.getMessage());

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

            // Action 100 queries the level, which listeners such as the battery pane receive as a
            // notification.
            MessageSender.getInstance().sendInjectorReq("sensor", 15, 100);
            OutputUtil.printOK();
            stopRunning();
        }

    }
}
