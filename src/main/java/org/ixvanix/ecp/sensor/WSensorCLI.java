/*
 * Entry point for the sensor command. args4j, through ESubCommandHandler, builds the subcommand
 * class named by the first argument and places it in the annotated field. execute then gives that
 * instance this command's help text and runs it, returning its result.
 */
package org.ixvanix.ecp.sensor;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.spi.SubCommand;
import org.kohsuke.args4j.spi.SubCommands;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.commands.ESubCommandHandler;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.sensor.accelerometer.SensorAccelCLI;
import org.ixvanix.ecp.sensor.geo.SensorMagneticCLI;
import org.ixvanix.ecp.sensor.gyro.SensorGyroCLI;
import org.ixvanix.ecp.sensor.heartrate.SensorHRMCLI;
import org.ixvanix.ecp.sensor.light.SensorLightCLI;
import org.ixvanix.ecp.sensor.pressure.SensorPressureCLI;
import org.ixvanix.ecp.sensor.proximity.SensorProxiCLI;
import org.ixvanix.ecp.sensor.uv.SensorUVCLI;

public class WSensorCLI extends AbstractEmulatorCLI {
	
	/**
	 * Required first argument; its value must be one of the ten names below, and it selects which
	 * class args4j builds and stores in the field.
	 */
	@Argument(index = 0, required = true, handler = ESubCommandHandler.class, usage = "Sensor Device")
	@SubCommands(value = {
			@SubCommand(name = "accelerometer", impl = SensorAccelCLI.class),
			@SubCommand(name = "gyroscope", impl = SensorGyroCLI.class),
			@SubCommand(name = "magnetic", impl = SensorMagneticCLI.class),
			@SubCommand(name = "proximity", impl = SensorProxiCLI.class),
			@SubCommand(name = "light", impl = SensorLightCLI.class),
			@SubCommand(name = "pressure", impl = SensorPressureCLI.class),
			@SubCommand(name = "uv", impl = SensorUVCLI.class),
			@SubCommand(name = "hrm", impl = SensorHRMCLI.class),
			@SubCommand(name = "file", impl = SensorFileCLI.class),
			@SubCommand(name = "status", impl = SensorStatusCLI.class)		
		})
	private AbstractEmulatorCLI tizenCLI;
	
	/**
	 * Built once per instance from OutputUtil helpers; it lists the syntax of each subcommand and
	 * then the unit and accepted range of each value.
	 */
	private String help = OutputUtil.getDeviceUsage("sensor")
			+ "Supported commands are :\n"
			+ OutputUtil.getFormatList("accelerometer <x> <y> <z>")
			+ OutputUtil.getFormatList("magnetic <x> <y> <z>")
			+ OutputUtil.getFormatList("gyroscope <x> <y> <z>")
			+ OutputUtil.getFormatList("light <level>")
			+ OutputUtil.getFormatList("proximity <state>")
			+ OutputUtil.getFormatList("pressure <level>")
			+ OutputUtil.getFormatList("uv <level>")
			+ OutputUtil.getFormatList("hrm <heart|rri> <level>")
			+ OutputUtil.getFormatList("status [sensor]")
			+ OutputUtil.getFormatList("file <sensor> <path>")
			
			+ "Command arguments :\n"
			+ OutputUtil.getFormatList("accelerometer <x> <y> <z> : set accelerometer value. Unit is '[g]' and range [-2,2]")
			+ OutputUtil.getFormatList("magnetic <x> <y> <z> set magnetic value. Unit is '[\u00B5T]' and range [-2000,2000]")
			+ OutputUtil.getFormatList("gyroscope <x> <y> <z> set gyroscope value. Unit is '[radians/sec]' and range [-10,10]")
			+ OutputUtil.getFormatList("light <level> set light value. Unit is 'Lux', and range [0,65535]")
			+ OutputUtil.getFormatList("proximity <state> is 'on' or 'off'")
			+ OutputUtil.getFormatList("pressure <level> sets pressure value. Unit is 'hPa', and range [260,1260]")
			+ OutputUtil.getFormatList("uv <level> sets ultraviolet index. range [0.0,15.0]")
			+ OutputUtil.getFormatList("hrm <heart|rri> <level> sets heart rate or peek-to-peek value.\n\t\tUnit is 'x' and 'ms', and range is [0.0,220.0] and [0,5000] respectively")
			+ OutputUtil.getFormatList("status [sensor] shows current all or [given] sensor values.")
	;
	
	@Override
	public int execute()
	{
		// The help text is assigned before executeCLI, so a subcommand that prints help shows the
		// full sensor usage rather than only its own.
		tizenCLI.help = help;
		return tizenCLI.executeCLI();
	}

	@Override
	public void printHelp() {
		// Prints the same text that execute passes to the subcommand.
		OutputUtil.println(help);
	}

	
}
