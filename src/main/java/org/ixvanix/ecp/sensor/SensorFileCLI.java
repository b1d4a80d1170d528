/*
 * Replays a sensor file once into the gyroscope or the magnetic sensor, then asks the emulator for
 * that sensor's status and waits for the matching notification before reporting. execute picks the
 * file operation and the status action from the first argument. The two callbacks share that
 * action and returnValue: an answer with a nonzero errcode marks failure, and only a DeviceNtf
 * whose action equals statusAction ends the wait.
 */
package org.ixvanix.ecp.sensor;

import com.google.protobuf.GeneratedMessage;

import java.io.File;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sensor.geo.GeoFileOperation;
import org.ixvanix.ecp.sensor.gyro.GyroFileOperation;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

/**
 * Replays a file of "tick,x,y,z" lines (10 ms a tick) once into the gyroscope or the magnetic
 * sensor.
 */
public class SensorFileCLI extends AbstractEmulatorCLI {
	private String TYPE_SENSOR = "sensor";

	@Argument(required = true, index = 0, metaVar = "gyroscope magnetic")
	String sensor;

	@Argument(required = true, index = 1, metaVar = "path")
	String path;

	/**
	 * The status asked for after the replay. The emulator handles requests in order, so its
	 * notification comes after every replayed row has been handled.
	 */
	private int statusAction;

	public SensorFileCLI() {
		super();
		messageType = TYPE_SENSOR;
	}

	@Override
	public int execute() {
		// Checked before anything is sent, so a missing path or a directory ends with 25 and the
		// help text.
		if (!new File(path).isFile()) {
			OutputUtil.printError(DeviceMessages.getString("SensorFileCLI.1") + path);
			printHelp();
			return 25;
		}
		boolean injected;
		try {
			// The match is exact and case-sensitive, so "Gyroscope" falls to the error branch.
			// statusAction is set here because both the status request and OnStatusEventProcPB
			// read it.
			if (sensor.equals("gyroscope")) {
				statusAction = 111;
				injected = GyroFileOperation.getInstance().onceInjection(path);
			}
			else if (sensor.equals("magnetic")) {
				statusAction = 112;
				injected = GeoFileOperation.getInstance().onceInjection(path);
			}
			else {
				OutputUtil.printError(DeviceMessages.getString("SensorFileCLI.2"));
				printHelp();
				return 25;
			}
		}
		catch (InterruptedException e) {
			OutputUtil.printError("Got interrupted signal.");
			return 4;
		}
		// A replay that reports false ends here with 128, and no status is requested.
		if (!injected) {
			OutputUtil.printFail();
			return 128;
		}

		MessageSender.getInstance().sendDeviceReq(TYPE_SENSOR, 15, statusAction);
		startRunning();
		if (returnValue == 128) {
			OutputUtil.printFail();
		}
		else {
			OutputUtil.printOK();
		}
		return 0;
	}

	@Override
	public void OnEventProcPB(String session, GeneratedMessage msg) {
		if (msg instanceof Ecs.DeviceAns && ((Ecs.DeviceAns) msg).getErrcode() != 0) {
			returnValue = 128;
		}
	}

	@Override
	public void OnStatusEventProcPB(GeneratedMessage msg) {
		// Other notifications, such as another sensor's status, are ignored and keep the command
		// waiting.
		if (msg instanceof Ecs.DeviceNtf && ((Ecs.DeviceNtf) msg).getAction() == statusAction) {
			stopRunning();
		}
	}
}
