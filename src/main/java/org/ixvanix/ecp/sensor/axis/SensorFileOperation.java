package org.ixvanix.ecp.sensor.axis;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.event.EventHandler;

import org.ixvanix.ecp.utils.LogUtil;

public abstract class SensorFileOperation {
    private List<File> fileList = new ArrayList<>();
    private Thread     workerThread;
    private boolean    isFinished = false;
    protected Logger   logger;

    private List<EventHandler<SensorFileEvent>> handlerList = new ArrayList<>(); 
    
    public SensorFileOperation() {
        logger = LogUtil.getECPLogger(this.getClass()).getLogger();
    }
    
    public void addSenorFileListener(EventHandler<SensorFileEvent> evnetHandler) {
        this.handlerList.add(evnetHandler);
    }

    
    public void removeSensorFileListener(EventHandler<SensorFileEvent> evnetHandler) {
        this.handlerList.remove(evnetHandler);
    }
    
    private void fileOperationFinished() {

        setFinished(true);
        
        for(EventHandler<SensorFileEvent> handler : this.handlerList) {
            handler.handle(new SensorFileEvent());
        }
    }
    
    
    public synchronized boolean isFinished() {
        return isFinished;
    }

    public synchronized void setFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }
    
    public void addFile(File f) {
        this.fileList.add(f);
    }
    
    public void startInjection() {
        setFinished(false);
        
        workerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                fileOperation();
            }
        });
        workerThread.start();

    }
    
    public void stopInjection() {
        workerThread.interrupt();
        try {
            workerThread.join();
        } catch (InterruptedException e) {
            logger.log(Level.SEVERE, "stopInjection: worker thread is interrupted.", e);
        }
        fileList.clear();
        setFinished(true);
    }
    
    
    
    
    protected void fileOperation() {
        int lastTimestamp = 0;
        int timestamp = 0;

        for (File path : fileList) {
            logger.log(Level.FINE, "fileOperation: path is " + path.getAbsolutePath());
        }

        for (File path : fileList) {
            if (!path.exists()) {
                logger.log(Level.SEVERE, "file path does not exist : " + path.getAbsolutePath());
                continue;
            }

            try (BufferedReader br = new BufferedReader(new FileReader(path))) {
                for (String line; (line = br.readLine()) != null;) {

                    // \u0009 is Tab
                    // Only use Split, not \u0009 (TAB)
                    String[] each = line.split(",");

                    if (each.length != 4) {
                        continue;
                    }
                    double x = 0;
                    double y = 0;
                    double z = 0;

                    try {
                        timestamp = Integer.parseInt(each[0]);
                    } catch (NumberFormatException e) {
                        timestamp = lastTimestamp + 1;
                    }

                    int sleepV = (timestamp - lastTimestamp) * 10;

                    // timestamp went backwards: wait a second and restart the count
                    if (sleepV < 0) {
                        sleepV = 1000;
                        timestamp = 1;
                    }

                    try {
                        Thread.sleep(sleepV);
                        lastTimestamp = timestamp;
                    } catch (InterruptedException e) {
                        logger.log(Level.SEVERE,"Interrupt exception", e);
                        return;
                    }

                    try {

                        if (each[1] != null && !each[1].isEmpty()) {
                            x = Double.parseDouble(each[1]);
                        }
                        if (each[2] != null && !each[2].isEmpty()) {
                            y = Double.parseDouble(each[2]);
                        }
                        if (each[3] != null && !each[3].isEmpty()) {
                            z = Double.parseDouble(each[3]);
                        }

                    } catch (NumberFormatException e) {
                        logger.log(Level.SEVERE, "number format exception: xyz", e);
                        continue;
                    }

                    sendMessage(x, y, z);
                }
            } catch (IOException e) {
                logger.log(Level.SEVERE, "IOexception", e);
                continue;
            }
        }
        fileList.clear();
        fileOperationFinished();

    }

    protected abstract void sendMessage(double x, double y, double z);
    
}
