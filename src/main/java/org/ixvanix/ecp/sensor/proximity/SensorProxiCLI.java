/*
 * Maps "on" or "off" to a distance and sends it as a device request prefixed with "2\n", then
 * waits for the answer. The callback marks a nonzero errcode as failure, requests status 114 and
 * ends the wait.
 */
package org.ixvanix.ecp.sensor.proximity;

import com.google.protobuf.GeneratedMessage;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.legacy.InjectorMessage;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

/**
 * Command-line entry that turns the proximity sensor on (something near) or off.
 */
public class SensorProxiCLI extends AbstractEmulatorCLI {

	private String TYPE_SENSOR = "sensor";
	/**
	 * The distance sent: 0 when on, 8 when off; SensorStatusCLI shows "8" as off.
	 */
	private static final int PROXI_ON = 0;
	/**
	 * Only these two distances can be sent; no other value can be chosen from the command line.
	 */
	private static final int PROXI_OFF = 8;

	@Argument(required = true, index = 0, metaVar = "on off")
	String state;

	public SensorProxiCLI() {
		this.messageType = TYPE_SENSOR;
	}

	@Override
	public int execute() {
		int distance;
		// The match is exact and case-sensitive, so "ON" or "Off" ends with 25 and the help text,
		// and nothing is sent.
		if (this.state.equals("on")) {
			distance = PROXI_ON;
		} else if (this.state.equals("off")) {
			distance = PROXI_OFF;
		} else {
			OutputUtil.printError(DeviceMessages.getString("SensorProxiCLI.1"));
			printHelp();
			return 25;
		}
		InjectorMessage sensorProxi = new InjectorMessage(distance);
		MessageSender.getInstance().sendDeviceReq("sensor", 0, 0, "2" + "\n" + sensorProxi.getMessage());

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
		if (msg instanceof Ecs.DeviceAns) {
			Ecs.DeviceAns ans = (Ecs.DeviceAns) msg;
			if (ans.getErrcode() != 0) {
				this.returnValue = 128;
			}
			MessageSender.getInstance().sendDeviceReq("sensor", 15, 114);
			stopRunning();
		}
	}

}
