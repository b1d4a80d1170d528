/*
 * Sets the emulator's low-memory level from a command-line word. The word maps to a numeric level,
 * which is written to the vconf key memory/sysman/low_memory through an injector request, and a
 * read request for the same key follows. OnEventProcPB turns the injector answer into returnValue,
 * which execute checks after startRunning to print a fail or OK line.
 */
package org.ixvanix.ecp.memory;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

public class LowMemorySetCLI extends AbstractEmulatorCLI {

    @Argument(required = true, metaVar = "soft-warning hard-warning normal")
    String mode;

    private String TYPE_VCONF = DeviceMessages.getString("LowMemorySetCLI.0");

    public LowMemorySetCLI() {
        messageType = TYPE_VCONF;
    }

    @Override
    public void printHelp() {
        OutputUtil.print(help);
    }

    @Override
    public int execute() {

        // modeid stays 0 only until a match is found, because unmatched input returns before
        // anything is sent.
        int modeid = 0;
        if (mode == null) {
            OutputUtil.printError(DeviceMessages.getString("LowMemorySetCLI.1"));
            printHelp();
            return 25;
        }
        // The input is lowercased and compared with three message strings in turn. The first match
        // gives 2, the second 4 and the third 1, which LowMemoryStatusCLI shows as Soft Warning,
        // Hard Warning and Normal.
        if (mode.toLowerCase().equals(DeviceMessages.getString("LowMemorySetCLI.2"))) {
            modeid = 2;
        } else if (mode.toLowerCase().equals(DeviceMessages.getString("LowMemorySetCLI.3"))) {
            modeid = 4;
        } else if (mode.toLowerCase().equals(DeviceMessages.getString("LowMemorySetCLI.4"))) {
            modeid = 1;
        } else {
            // For an unknown word it prints the error and the help, returns 25 and sends no
            // request.
            OutputUtil.printError("'" + mode + DeviceMessages.getString("LowMemorySetCLI.6"));
            OutputUtil.println(help);
            return 25;
        }

        // write the new level to vconf, then request the current value back
        MessageSender.getInstance().sendInjectorReq("vconf",
                30,
                1,
                "int\nmemory/sysman/low_memory\n" + modeid + "\n");
        // Puts 100 ms between the write and the read request. An interrupt only prints an error,
        // and the read is still sent.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            OutputUtil.printError(DeviceMessages.getString("LowMemorySetCLI.8"), e);
        }
        MessageSender.getInstance().sendInjectorReq("vconf",
                30,
                0,
                "int\nmemory/sysman/low_memory\n"
                        + "\n");
        startRunning();
        // returnValue is 128 only when OnEventProcPB saw an answer with a nonzero error code.
        // execute returns 0 in either case.
        if (returnValue == 128) {
            OutputUtil.printFail();
        } else {
            OutputUtil.printOK();
        }

        return 0;
    }

    public void OnEventProcPB(String strAppInfo, GeneratedMessage message) {
        if (message instanceof Ecs.InjectorAns) {
            Ecs.InjectorAns injectAns = (Ecs.InjectorAns) message;

            // Any InjectorAns ends the run through stopRunning, and only a nonzero errcode marks
            // it as failed.
            if (injectAns.getErrcode() != 0) {
                returnValue = 128;
            }
            stopRunning();
        }
    }
}
