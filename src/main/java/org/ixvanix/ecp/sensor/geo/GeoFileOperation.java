/*
 * Replays files of comma-separated lines, each a timestamp followed by three numbers, and sends
 * each triple as a "sensor" device request, paced by the gaps between timestamps. Callers use the
 * shared instance: they queue paths with addFile, set a repeat count and call startInjection, or
 * call onceInjection, which does all three and blocks. A background thread walks the path list
 * repeatCount times, then clears the list, zeroes the count and notifies every registered
 * listener. stopInjection ends a run early by zeroing the count and interrupting that thread.
 */
package org.ixvanix.ecp.sensor.geo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.ixvanix.ecp.legacy.InjectorMessage;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.LogUtil;

public class GeoFileOperation {

    private static GeoFileOperation instance = new GeoFileOperation();
    private Logger logger = LogUtil.getECPLogger(GeoFileOperation.class).getLogger();
    private Thread geoThread = null;
    private List<String> pathList = new ArrayList<String>();
    /**
     * Volatile because stopInjection writes it from the caller's thread while the replay thread
     * reads it on each pass; zero ends the repeat loop.
     */
    private volatile int repeatCount = 0;
    /**
     * Each listener is called at the end of every run, including one cut short by stopInjection.
     */
    private List<GeoFileFinished> listeners = new ArrayList<GeoFileFinished>();

    /**
     * Every parsed value is multiplied by this before clamping; at 1.0 values pass unchanged.
     */
    private static final double GEO_ADJUST = 1.0;
    /**
     * Each axis is clamped to the range -2000 to 2000.
     */
    static final int MAX_GEO = 2000;

    public static GeoFileOperation getInstance()
    {
        return instance;
    }

    public void addFile(String path)
    {
        pathList.add(path);
    }

    public void setRepeatCount(int count)
    {
        repeatCount = count;
    }

    public void startInjection()
    {
        // geoThread is replaced on each call, and it is the thread that stopInjection and
        // onceInjection check and join.
        geoThread = new Thread(new Runnable() {
            @Override
            public void run() {
                fileOps();
            }
        });
        geoThread.start();
    }

    public void stopInjection()
    {
        // The count is zeroed before the interrupt so that, once the interrupt breaks out of the
        // file list, the repeat loop starts no further pass.
        repeatCount = 0;
        try {
            // Requires startInjection to have run first. The interrupt wakes the replay from its
            // sleep, and join waits until the listeners have been notified; the path list is
            // cleared only then, as the replay walks it.
            geoThread.interrupt();
            geoThread.join();
            pathList.clear();
        } catch (InterruptedException e) {
            logger.log(Level.SEVERE, "stopGeoInjection interrupted.", e);
        }
    }

    public boolean onceInjection(String filepath) throws InterruptedException
    {
        // Refused while an injection thread is still running.
        if (geoThread != null && geoThread.isAlive())
            return false;

        addFile(filepath);
        setRepeatCount(1);
        startInjection();
        // Blocks the caller until the single pass is done and the listeners have run.
        geoThread.join();
        return true;
    }

    public void sendMessage(double x, double y, double z)
    {
        logger.log(Level.FINE, "inject: " + x + ", " + y + ", " + z);
        InjectorMessage msg = new InjectorMessage(x, y, z);
        // The payload is "5", a newline, then the message text.
        MessageSender.getInstance().sendDeviceReq("sensor",0, 0, "5\n" + msg.getMessage());
    }

    public void registerFileOperation(GeoFileFinished listener)
    {
        listeners.add(listener);
    }

    private void fileOps() {
        BufferedReader reader = null;
        String line;
        int interval;
        // Carried across lines, files and repeats, so a file whose first timestamp is below the
        // previous file's last one takes the backwards branch and waits 1000 ms.
        int prevTimestamp = 0;
        int timestamp = 0;

        for (String path : pathList)
            logger.log(Level.FINE, "fileOps path: " + path);
        logger.log(Level.FINE, "repeat count: " + repeatCount);

        for (int i = 0; i < repeatCount; i++) {
            for (String path : pathList) {
                File file = new File(path);
                if (!file.exists()) {
                    logger.log(Level.SEVERE, "file path does not exist : " + path);
                    continue;
                }

                try {
                    reader = new BufferedReader(new FileReader(file));
                    while  ((line = reader.readLine()) != null) {
                        // split drops trailing empty fields, so a line like "5,1,2," has only
                        // three elements, reaches the array-bounds catch below and is skipped.
                        String[] contents = line.split(",");
                        try {
                            timestamp = Integer.parseInt(contents[0]);
                        } catch (NumberFormatException ex) {
                            // An unparsable timestamp counts as one step after the previous one,
                            // giving a 10 ms wait.
                            timestamp = prevTimestamp + 1;
                        }
                        // wait the timestamp difference in units of 10 ms; a backwards step restarts the count
                        interval = (timestamp - prevTimestamp) * 10;
                        // For timestamps 5 then 12 the wait is 70 ms; for 12 then 3 it is -90, so
                        // this branch waits a second and continues from 1, and a following 4 then
                        // waits 30 ms.
                        if (interval < 0) {
                            interval = 1000;
                            prevTimestamp = 0;
                            timestamp = prevTimestamp + 1;
                        }

                        // An interrupt from stopInjection lands here as an InterruptedException.
                        Thread.sleep(interval);
                        prevTimestamp = timestamp;

                        double x, y, z;
                        x = y = z = 0;

                        try {
                            if (contents[1] != null && !contents[1].isEmpty()) {
                                x = Double.parseDouble(contents[1]) * GEO_ADJUST;
                                if (x > MAX_GEO) x = MAX_GEO;
                                if (x < -MAX_GEO) x = -MAX_GEO;
                            }

                            if (contents[2] != null && !contents[2].isEmpty()) {
                                y = Double.parseDouble(contents[2]) * GEO_ADJUST;
                                if (y > MAX_GEO) y = MAX_GEO;
                                if (y < -MAX_GEO) y = -MAX_GEO;
                            }

                            if (contents[3] != null && !contents[3].isEmpty()) {
                                z = Double.parseDouble(contents[3]) * GEO_ADJUST;
                                if (z > MAX_GEO) z = MAX_GEO;
                                if (z < -MAX_GEO) z = -MAX_GEO;
                            }
                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
                                logger.log(Level.SEVERE, "number format exception: xyz", ex);
                                // The skipped line has already spent its wait, and prevTimestamp
                                // has already advanced.
                                continue;
                        }

                        sendMessage(x, y, z);
                    }
                } catch(IOException e) {
                    logger.log(Level.SEVERE, "IOexception", e);
                } catch (InterruptedException e) {
                    logger.log(Level.SEVERE, "Interrupt exception", e);
                    // This leaves only the file loop; the repeat loop then ends because
                    // stopInjection zeroed repeatCount first.
                    break;
                } finally {
                    // reader still holds the file opened in this pass, so this closes it after a
                    // normal end and after an error alike.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e2) {
                            logger.log(Level.SEVERE, "IO exception for Buffered Reader", e2);
                        }
                    }
                }
            }
        }
        // Reset here so the next start begins with no files and no repeats; paths must be added
        // again.
        pathList.clear();
        repeatCount = 0;

        // Listeners run on the replay thread, not on the caller's.
        if (!listeners.isEmpty())
            for (GeoFileFinished f : listeners)
                f.fileOpsFinished();
    }
}
