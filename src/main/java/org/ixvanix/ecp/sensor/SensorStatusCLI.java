/*
 * Queries the emulator's sensor values and prints them. execute sends one device request for the
 * named sensor, or one for each of the eight sensors when no name is given, and then keeps running
 * until answers arrive. Each notification stores its UTF-8 payload in the field for its action
 * code and bumps the shared counter. Both event callbacks then run the same completion check. In
 * single mode the first notification is enough; in status mode printing waits for eight
 * notifications. clear runs before stopRunning so the next run starts with no stale values, mode
 * or count.
 */
package org.ixvanix.ecp.sensor;

import com.google.protobuf.GeneratedMessage;

import java.text.DecimalFormat;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;

public class SensorStatusCLI extends AbstractEmulatorCLI {
	/**
	 * Used both as this command's messageType and as the first argument of every device request.
	 */
	private String TYPE_SENSOR = "sensor";
	/**
	 * df gives one decimal place and df2 gives two; both are used by the print helpers below.
	 */
	DecimalFormat df = new DecimalFormat("#0.0");
	DecimalFormat df2 = new DecimalFormat("#0.00");
	
	/**
	 * Optional; each accepted name maps to one action code in execute, and a missing or empty
	 * value means status of all sensors.
	 */
	@Argument(required = false, metaVar = "accelerometer gyroscope magnetic proximity light pressure uv hrm", index = 0)
	String mode;
	/**
	 * Static, so every instance shares it; it counts notifications since the last clear.
	 */
	private static int retNum = 0;
	/**
	 * Raw payload strings, one per sensor, each null until a notification with its action code
	 * arrives.
	 */
	private String accel = null;
	private String mag = null;
	private String gyro = null;
	private String light = null;
	private String proxi = null;
	private String press = null;
	private String uv = null;
	private String hrm = null;
	/**
	 * Divisor applied by gyroTrans to raw gyroscope integers.
	 */
	private static final double GYRO_ADJUST = 57.142857142857146;


	public SensorStatusCLI(){
		super();
		messageType = TYPE_SENSOR;
	}
	
	/**
	 * The action code sent here comes back as the action of the matching DeviceNtf, which is how
	 * OnStatusEventProcPB knows which field to fill.
	 */
	private void send(int action) {
		MessageSender.getInstance().sendDeviceReq(TYPE_SENSOR, 
				15, action);		
	}
	
	@Override
	public int execute() {	
		if (mode!= null && !mode.isEmpty()) {
			if (mode.equals("accelerometer")) {
				send(110);
			}
			else if (mode.equals("gyroscope")) {
				send(111);
			}
			else if (mode.equals("magnetic")) {
				send(112);
			}
			else if (mode.equals("proximity")) {
				send(114);
			}
			else if (mode.equals("light")) {
				send(113);
			}
			else if (mode.equals("pressure")) {
				send(116);
			}
			else if (mode.equals("uv")) {
				send(117);
			}
			else if (mode.equals("hrm")) {
				send(118);
			}		
			else {
				// An unknown name prints help and returns 25 before any request is sent, so
				// startRunning is never reached.
				OutputUtil.println("\t'"+mode+"' is not a valid argument.");
				printHelp();				
				return 25;
			}			
		}
		else {
			/*Status*/
			send(110);
			// The status branch in both callbacks waits for exactly eight notifications, so adding
			// or dropping a request here must change that count.
			send(112);
			send(111);
			send(113);
			send(114);
			send(116);
			send(117);
			send(118);
		}
		
		// The command stays alive until a callback calls stopRunning.
		startRunning();
		return 0;
	}
	
	/**
	 * Example: "980665" gives 1.0, and "-490000" gives about -0.4997, which df prints as "-0.5".
	 * Non-integer text throws, and printAccel catches that.
	 */
	private double accelTrans(String acc) throws NumberFormatException{
		int value = Integer.parseInt(acc);
		return value/980665.0;
	}
	
	/**
	 * Expects three comma-separated integers; if any part fails to parse, the whole line prints as
	 * ERROR.
	 */
	private void printAccel(String val){
		String accel[] = val.split(",");
		String ax = null;
		String ay = null;
		String az = null;
		try{
			ax = df.format(accelTrans(accel[0]));
			ay = df.format(accelTrans(accel[1]));
			az = df.format(accelTrans(accel[2]));	
			OutputUtil.printStatus("Accelerometer", ax+", "+ay+", " + az);
		}
		catch (NumberFormatException e) {
			OutputUtil.printStatus("Accelerometer", "ERROR");
		}	
	}
	
	/**
	 * Splits on single spaces and prints the first three tokens without parsing them.
	 */
	private void printMag(String val) {
		String vals[] = val.split(" ");
		String mx = null;
		String my = null;
		String mz = null;
		mx = vals[0];
		my = vals[1];
		mz = vals[2];
		OutputUtil.printStatus("Magnetic", mx+", "+my+", "+mz);	
	}
	
	/**
	 * Example: "200" divided by GYRO_ADJUST gives 3.5, which df2 prints as "3.50".
	 */
	private double gyroTrans(String gyro) throws NumberFormatException{
		int value = Integer.parseInt(gyro);
		return value/GYRO_ADJUST;
	}
	
	private void printGyro(String val) {
		String gyro[] = val.split(",");
		String gx = null;
		String gy = null;
		String gz = null;
		try{
			gx = df2.format(gyroTrans(gyro[0]));
			gy = df2.format(gyroTrans(gyro[1]));
			gz = df2.format(gyroTrans(gyro[2]));
			OutputUtil.printStatus("Gyroscope", gx +", "+gy +", " + gz);
		}
		catch (NumberFormatException e) {
			OutputUtil.printStatus("Gyroscope", "ERROR");
		}	
	}
	
	
	private void printUV(String val){
		try{
			// Example: "75" becomes 7.5.
			double indx = Integer.parseInt(val)/10.0;
			OutputUtil.printStatus("Ultraviolet", df.format(indx));
		}
		catch (NumberFormatException e) {
			OutputUtil.printStatus("Ultraviolet", "ERROR");
		}
	}
	
	private void printHRM(String val) {
		// Splits on comma plus space. Example: "725, 800" prints as "72.5, 800.0", because rri
		// also goes through df.
		String hrmVal[] = val.split(", ");
		
		try{
			String heartrate = df.format(Integer.parseInt(hrmVal[0])/10.0);
			String rri = df.format(Integer.parseInt(hrmVal[1]));
			OutputUtil.printStatus("HRM", heartrate+", "+rri);
		}
		catch (NumberFormatException e) {
			OutputUtil.printStatus("HRM", "ERROR");
		}	
	}
	
	private void printPress(String val){
		// Only the text before the first comma-space is printed.
		String vals[] = val.split(", ");
		OutputUtil.printStatus("Pressure", vals[0]);	
	}
	


	@Override
	public void OnEventProcPB(final String messageType, final GeneratedMessage genMessage) {
		if(genMessage instanceof Ecs.DeviceAns) {
			// A non-zero error code ends the run with return value 128. A zero code just returns,
			// because the value arrives later in a notification.
			if (((Ecs.DeviceAns)genMessage).getErrcode() != 0) {
				returnValue = 128;
				OutputUtil.printFail();
				clear();
				stopRunning();
				return;
			}
			// A successful answer carries no value; the notification that follows brings it.
			return;
		}
		// Single mode prints the first non-null value in the fixed order accel, mag, gyro, light,
		// proxi, press, uv, hrm; one request means only one field is normally set.
		if(mode!= null && !mode.isEmpty() && retNum !=0) {
			/*Single*/
			OutputUtil.printOK();
			if(accel != null)
				printAccel(accel);
			else if( mag != null)
				printMag(mag);
			else if(gyro != null)
				printGyro(gyro);
			else if (light != null)
				OutputUtil.printStatus("Light", light);
			else if (proxi != null)
				OutputUtil.printStatus("Proximity", proxi);
			else if( press != null)
				printPress(press);
			else if( uv != null)
				printUV(uv);
			else if (hrm != null)
				printHRM(hrm);
			clear();
			stopRunning();
		}
		else if (retNum == 8) {
			/*Status*/
			OutputUtil.debug(String.format("sensors: %s * %s * %s * %s * %s * %s * %s * %s", accel, mag, gyro, light, proxi, press, uv, hrm));
			// Output appears only when accel, mag, gyro, light and proxi are all present;
			// otherwise only the debug line is written before clearing.
			if (accel != null && mag != null && gyro != null && light != null && proxi != null) {
				OutputUtil.printOK();
				printAccel(accel);
				printMag(mag);
				printGyro(gyro);
				OutputUtil.printStatus("Light", light);
				OutputUtil.printStatus("Proximity", proxi);
				printPress(press);
				printUV(uv);
				printHRM(hrm);
			}		
			clear();
			stopRunning();
		}
	}

	@Override
	public void OnStatusEventProcPB(GeneratedMessage genMessage) {
		// Only DeviceNtf messages store a value and advance the counter, but every message reaches
		// the completion check below.
		if (genMessage instanceof Ecs.DeviceNtf) {
			Ecs.DeviceNtf device = (Ecs.DeviceNtf)genMessage;
			long devType = device.getAction();

			if(110 == devType) {
				accel = device.getData().toStringUtf8();
			}
			else if(112 == devType) {
				mag = device.getData().toStringUtf8();
			}
			else if(111 == devType) {
				gyro = device.getData().toStringUtf8();
			}
			else if(113 == devType) {
				light = device.getData().toStringUtf8();
			}
			else if(114 == devType) {				
				// A payload of "8" shows as "off", and any other payload shows as "on".
				proxi = (device.getData().toStringUtf8().equals("8"))?"off":"on";
			}
			else if(116 == devType) {
				press = device.getData().toStringUtf8();
			}	
			else if(117 == devType) {
				uv = device.getData().toStringUtf8();
			}
			else if(118 == devType) {
				hrm = device.getData().toStringUtf8();
			}
			
			// Also counts notifications whose action code matched none of the branches above.
			retNum++;
		}
		
		// Same completion check as in OnEventProcPB, so whichever callback sees the deciding
		// message prints and stops.
		if(mode!= null && !mode.isEmpty() && retNum !=0) {
			
			/*Single*/
			OutputUtil.printOK();
			if(accel != null)
				printAccel(accel);
			else if( mag != null)
				printMag(mag);
			else if(gyro != null)
				printGyro(gyro);
			else if (light != null)
				OutputUtil.printStatus("Light", light);
			else if (proxi != null)
				OutputUtil.printStatus("Proximity", proxi);
			else if( press != null)
				printPress(press);
			else if( uv != null)
				printUV(uv);
			else if (hrm != null)
				printHRM(hrm);
			
			clear();
			stopRunning();
		}
		else if (retNum == 8) {
			/*Status*/
			OutputUtil.debug(String.format("sensors: %s * %s * %s * %s * %s * %s * %s * %s", accel, mag, gyro, light, proxi, press, uv, hrm));
			if (accel != null && mag != null && gyro != null && light != null && proxi != null) {
				OutputUtil.printOK();
				printAccel(accel);
				printMag(mag);
				printGyro(gyro);
				OutputUtil.printStatus("Light", light);
				OutputUtil.printStatus("Proximity", proxi);
				printPress(press);
				printUV(uv);
				printHRM(hrm);
			}		
			clear();
			stopRunning();
		}
	}
	
	/**
	 * Also nulls mode and zeroes the static counter, so a callback arriving after this sees status
	 * mode with a count of zero and prints nothing.
	 */
	private void clear() {
		mode = null;
		retNum = 0;
		accel = null;
		mag = null;
		gyro = null;
		light = null;
		proxi = null;
		press = null;
		uv = null;
		hrm = null;		
	}
}
