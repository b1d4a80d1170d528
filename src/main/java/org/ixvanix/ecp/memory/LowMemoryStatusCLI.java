/*
 * Reads the current low-memory level. execute sends a vconf read request for
 * memory/sysman/low_memory with an empty value line, and OnEventProcPB prints the level from the
 * next InjectorNtf and then calls stopRunning.
 */
package org.ixvanix.ecp.memory;

import com.google.protobuf.GeneratedMessage;

import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

public class LowMemoryStatusCLI extends AbstractEmulatorCLI {
    private String TYPE_VCONF = DeviceMessages.getString("LowMemoryStatusCLI.0");

    private String mode = null;

    public LowMemoryStatusCLI() {
        messageType = TYPE_VCONF;
    }

    @Override
    public void printHelp() {
        OutputUtil.println(help);
    }

    @Override
    public int execute() {
        MessageSender.getInstance().sendInjectorReq("vconf",
                30,
                0,
                "int\nmemory/sysman/low_memory\n"
                        + "\n");

        startRunning();
        return 0;
    }

    public void OnEventProcPB(String strAppInfo, GeneratedMessage message) {
        if (message instanceof Ecs.InjectorNtf) {
            Ecs.InjectorNtf vconf = (Ecs.InjectorNtf) message;

            // Only group 30 notifications set mode: data "4" gives Hard Warning, "2" gives Soft
            // Warning, and any other text, including "1", gives Normal.
            if (30 == vconf.getGroup()) {
                String val = vconf.getData().toStringUtf8();
                if (val.equals(Integer.toString(4))) {
                    mode = "Hard Warning";
                } else if (val.equals(Integer.toString(2))) {
                    mode = "Soft Warning";
                } else {
                    mode = "Normal";
                }
            }
            // OK and the status line are printed for any InjectorNtf. For a notification from
            // another group, mode is still null at this point.
            OutputUtil.printOK();
            OutputUtil.printStatus(DeviceMessages.getString("LowMemoryStatusCLI.2"), mode);
            // Cleared so that a later notification cannot print the previous level.
            mode = null;
            stopRunning();
        }
    }
}
