/*
 * Command-line query for sensor status: execute sends a device request for one named sensor, or
 * for eight sensors when no mode is given, then startRunning keeps the command alive while replies
 * come in. Replies arrive on two paths, DeviceAns on OnEventProcPB and DeviceNtf on
 * OnStatusEventProcPB; notifications store their UTF-8 data in one field per sensor, and both
 * paths add to the shared retNum count. With a mode, the first event after any reply prints a
 * stored value and stops; without one, output waits until retNum reaches 8. clear resets the mode,
 * count and stored values before each stop.
 */
package org.ixvanix.ecp.sensor;

import com.google.protobuf.GeneratedMessage;

import java.text.DecimalFormat;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;

public class SensorStatusCLI extends AbstractEmulatorCLI {
    private String TYPE_SENSOR = "sensor";
    /**
     * df prints one decimal place (UV, HRM) and df2 prints two (acceleration).
     */
    DecimalFormat df = new DecimalFormat("#0.0");
    DecimalFormat df2 = new DecimalFormat("#0.00");

    @Argument(required = false, index = 0,
            metaVar = "accelerometer gyroscope magnetic proximity light pressure uv hrm")
    String mode;

    /**
     * Counts DeviceAns and DeviceNtf messages together; it is static, so the count is shared by
     * every instance until clear resets it.
     */
    private static int retNum = 0;
    /**
     * Latest raw value per sensor, null until its notification arrives; proxi holds "off" or "on"
     * rather than the raw data.
     */
    private String accel = null;
    private String mag = null;
    private String gyro = null;
    private String light = null;
    private String proxi = null;
    private String press = null;
    private String uv = null;
    private String hrm = null;

    public SensorStatusCLI() {
        messageType = TYPE_SENSOR;
    }

    private void send(int action) {
        MessageSender.getInstance().sendDeviceReq("sensor", 15, action);
    }

    @Override
    public int execute() {
        // No mode asks for every sensor the metaVar lists; each named mode sends only its own
        // action, e.g. "magnetic" sends 112, the key OnStatusEventProcPB stores into mag.
        if (mode == null || mode.isEmpty()) {
            send(110);
            send(112);
            send(111);
            send(113);
            send(114);
            send(116);
            send(117);
            send(118);
        } else if (mode.equals("accelerometer")) {
            send(110);
        } else if (mode.equals("gyroscope")) {
            send(111);
        } else if (mode.equals("magnetic")) {
            send(112);
        } else if (mode.equals("proximity")) {
            send(114);
        } else if (mode.equals("light")) {
            send(113);
        } else if (mode.equals("pressure")) {
            send(116);
        } else if (mode.equals("uv")) {
            send(117);
        } else if (mode.equals("hrm")) {
            send(118);
        } else {
            // An unknown mode prints the message and help and returns 25 without calling
            // startRunning.
            OutputUtil.println("\t'" + mode + DeviceMessages.getString("SensorStatusCLI.12")); //$NON-NLS-1$
            printHelp();
            return 25;
        }
        startRunning();
        return 0;
    }

    /**
     * Parses an integer and divides it by 980665.0, e.g. "1961330" gives 2.0. A non-integer string
     * throws NumberFormatException to the caller.
     */
    private double accelTrans(String k) throws NumberFormatException {
        int a1 = Integer.parseInt(k);
        return a1 / 980665.0;
    }

    /**
     * Expects three comma-separated integers: "1961330,0,-980665" prints "2.00, 0.00, -1.00". A
     * non-integer field prints the failure status instead.
     */
    private void printAccel(String in) {
        String[] arr = in.split(",");
        try {
            String aX = df2.format(accelTrans(arr[0]));
            String aY = df2.format(accelTrans(arr[1]));
            String aZ = df2.format(accelTrans(arr[2]));
            OutputUtil
                    .printStatus(
                            DeviceMessages.getString("SensorStatusCLI.14"),
                            aX + ", " + aY + ", " + aZ);
        } catch (NumberFormatException ne) {
            OutputUtil
                    .printStatus(
                            DeviceMessages.getString("SensorStatusCLI.17"),
                            DeviceMessages.getString("SensorStatusCLI.18"));
        }
    }

    /**
     * Splits on a single space, not a comma, and prints the first three fields unchanged.
     */
    private void printMag(String in) {
        String[] arr = in.split(" ");
        String aX = arr[0];
        String aY = arr[1];
        String aZ = arr[2];
        OutputUtil.printStatus(DeviceMessages.getString("SensorStatusCLI.20"),
                aX + ", " + aY + ", " + aZ);
    }

    /**
     * Prints the first three comma-separated fields as received, without parsing or rounding.
     */
    private void printGyro(String in) {
        String[] arr = in.split(","); //$NON-NLS-1$
        try {
            String aX = arr[0];
            String aY = arr[1];
            String aZ = arr[2];
            OutputUtil.printStatus(DeviceMessages
                    .getString("SensorStatusCLI.24"), aX
                    + ", " + aY + ", " + aZ);
        } catch (NumberFormatException ne) {
            OutputUtil.printStatus(
                    DeviceMessages.getString("SensorStatusCLI.0"),
                    DeviceMessages.getString("SensorStatusCLI.28"));
        }
    }

    /**
     * The value is in tenths: "35" prints "3.5". A null or non-integer value makes parseInt throw
     * NumberFormatException, so the failure status is printed.
     */
    private void printUV(String in) {
        try {
            String aX = df.format(Integer.parseInt(in) / 10.0);
            OutputUtil.printStatus(
                    DeviceMessages.getString("SensorStatusCLI.29"), aX);
        } catch (NumberFormatException ne) {
            OutputUtil.printStatus(
                    DeviceMessages.getString("SensorStatusCLI.30"),
                    DeviceMessages.getString("SensorStatusCLI.31"));
        }
    }

    private void printHRM(String in) {
        // Expects two integers separated by ", ". The first is in tenths and the second is printed
        // with one decimal: "725, 60" prints as "72.5, 60.0". A missing value prints nothing.
        if (in == null) {
            return;
        }
        String[] arr = in.split(", ");
        try {
            String aX = df.format(Integer.parseInt(arr[0]) / 10.0);
            String aY = df.format((double) (Integer.parseInt(arr[1])));
            OutputUtil.printStatus(
                    DeviceMessages.getString("SensorStatusCLI.33"),
                    aX + ", " + aY);
        } catch (NumberFormatException ne) {
            OutputUtil.printStatus(
                    DeviceMessages.getString("SensorStatusCLI.35"),
                    DeviceMessages.getString("SensorStatusCLI.36"));
        }
    }

    private void printPress(String in) {
        // Only the first ", "-separated field is printed. A missing value prints nothing.
        if (in == null) {
            return;
        }
        String[] arr = in.split(", ");
        String aX = arr[0];
        OutputUtil.printStatus(
                DeviceMessages.getString("SensorStatusCLI.38"), aX);
    }

    public void OnEventProcPB(String route, GeneratedMessage msg) {
        if (msg instanceof Ecs.DeviceAns) {
            // Any nonzero error code ends the command at once with return value 128, whatever the
            // mode or count.
            if (((Ecs.DeviceAns) msg).getErrcode() != 0) {
                returnValue = 128;
                OutputUtil.printFail();
                clear();
                stopRunning();
                return;
            }
            retNum += 1;
        }

        // In single-sensor mode only one action was requested, so the first non-null field in this
        // fixed order is the one printed.
        if (mode != null && !mode.isEmpty() && retNum != 0) {
            OutputUtil.printOK();
            if (accel != null) {
                printAccel(accel);
            } else if (mag != null) {
                printMag(mag);
            } else if (gyro != null) {
                printGyro(gyro);
            } else if (light != null) {
                OutputUtil.printStatus(DeviceMessages
                        .getString("SensorStatusCLI.39"), light);
            } else if (proxi != null) {
                OutputUtil.printStatus(DeviceMessages
                        .getString("SensorStatusCLI.40"), proxi);
            } else if (press != null) {
                printPress(press);
            } else if (uv != null) {
                printUV(uv);
            } else if (hrm != null) {
                printHRM(hrm);
            }
            clear();
            stopRunning();
        } else if (retNum == 8) {
            OutputUtil.debug(String.format(DeviceMessages
                        .getString("SensorStatusCLI.41"),accel, mag,
                    gyro, light, proxi,press, uv, hrm));
            if (accel != null && mag != null && gyro != null && light != null
                    && proxi != null) {
                OutputUtil.printOK();
                printAccel(accel);
                printMag(mag);
                printGyro(gyro);
                OutputUtil.printStatus(
                        DeviceMessages.getString("SensorStatusCLI.42"), light);
                OutputUtil.printStatus(
                        DeviceMessages.getString("SensorStatusCLI.43"), proxi);
                printPress(press);
                printUV(uv);
                printHRM(hrm);
            }
            clear();
            stopRunning();
        }
    }

    /**
     * Stores the notification's data by action code, then applies the same completion checks as
     * OnEventProcPB, so whichever message brings the count to its threshold triggers the output.
     */
    public void OnStatusEventProcPB(GeneratedMessage msg) {
        long key;

        if (msg instanceof Ecs.DeviceNtf) {
            Ecs.DeviceNtf ntf = (Ecs.DeviceNtf) msg;
            key = ntf.getAction();
            if (110L == key) {
                accel = ntf.getData().toStringUtf8();
            } else if (112L == key) {
                mag = ntf.getData().toStringUtf8();
            } else if (111L == key) {
                gyro = ntf.getData().toStringUtf8();
            } else if (113L == key) {
                light = ntf.getData().toStringUtf8();
            } else if (114L == key) {
                // Proximity data "8" is stored as "off"; any other value is stored as "on".
                proxi = ntf.getData().toStringUtf8().equals("8") ? "off" : "on";
            } else if (116L == key) {
                press = ntf.getData().toStringUtf8();
            } else if (117L == key) {
                uv = ntf.getData().toStringUtf8();
            } else if (118L == key) {
                hrm = ntf.getData().toStringUtf8();
            }
            // Counted even when the action matches no field, so such notifications still advance
            // the count toward 8.
            retNum += 1;
        }

        if (mode != null && !mode.isEmpty() && retNum != 0) {
            OutputUtil.printOK();
            if (accel != null) {
                printAccel(accel);
            } else if (mag != null) {
                printMag(mag);
            } else if (gyro != null) {
                printGyro(gyro);
            } else if (light != null) {
                OutputUtil.printStatus(DeviceMessages
                        .getString("SensorStatusCLI.47"), light);
            } else if (proxi != null) {
                OutputUtil.printStatus(DeviceMessages
                        .getString("SensorStatusCLI.48"), proxi);
            } else if (press != null) {
                printPress(press);
            } else if (uv != null) {
                printUV(uv);
            } else if (hrm != null) {
                printHRM(hrm);
            }
            clear();
            stopRunning();
        } else if (retNum == 8) {
         OutputUtil.debug(String.format(DeviceMessages
                      .getString("SensorStatusCLI.49"),accel,
                   mag, gyro,light,proxi,press, uv, hrm));
            if (accel != null && mag != null && gyro != null && light != null
                    && proxi != null) {
                OutputUtil.printOK();
                printAccel(accel);
                printMag(mag);
                printGyro(gyro);
                OutputUtil.printStatus(
                        DeviceMessages.getString("SensorStatusCLI.50"), light);
                OutputUtil.printStatus(
                        DeviceMessages.getString("SensorStatusCLI.51"), proxi);
                printPress(press);
                printUV(uv);
                printHRM(hrm);
            }
            clear();
            stopRunning();
        }
    }

    /**
     * Resetting mode to null as well means a later event only raises retNum to 1 and fails both
     * checks, so nothing more is printed after the command stops.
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
