/*
 * Replays gyroscope readings from text files as sensor messages on a background thread. Callers
 * queue paths with addFile, set a repeat count, then call startInjection. The worker in fileOps
 * reads each file line by line, waits between lines according to the first field, scales and
 * clamps the next three fields, and sends them through sendMessage. The path list and repeat count
 * are shared between caller and worker; the worker resets both when it ends, then notifies
 * registered listeners. stopInjection ends a running replay early, while onceInjection runs one
 * pass and blocks until it finishes.
 */
package org.ixvanix.ecp.sensor.gyro;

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

public class GyroFileOperation {

	/**
	 * Clamp limit for each scaled axis; with GYRO_ADJUST a raw 10.0 becomes about 571.43, which is
	 * cut to 571.
	 */
	private static final int MAX_GYRO = 571;
	private static final double GYRO_ADJUST = 57.142857142857146;
	private static GyroFileOperation instance;
	
	private Logger logger;
	private Thread gyroThread;
	private List<String> pathList;
	/**
	 * Volatile because stopInjection writes it from the caller's thread while the worker rechecks
	 * it on each pass of its outer loop.
	 */
	private volatile int repeatCount;
	private List<GyroFileFinished> listeners;
	
	static {
		instance = new GyroFileOperation();
	}
	
	public GyroFileOperation() {
		logger = LogUtil.getECPLogger(GyroFileOperation.class).getLogger();
		gyroThread = null;
		pathList = new ArrayList<String>();
		repeatCount = 0;
		listeners = new ArrayList<GyroFileFinished>();
	}
	
	public static GyroFileOperation getInstance() {
		return instance;
	}

	public void addFile(String path) {
		pathList.add(path);
	}
	
	public void setRepeatCount(int n) {
		repeatCount = n;
	}
	
	public void startInjection() {
		gyroThread = new Thread(new Runnable() {
			@Override
			public void run() {
				fileOps();				
			}
		});
		
		gyroThread.start();
	}
	
	/* Continuous Injection */
	public void stopInjection() {
		// Zeroing the count before interrupting makes the worker's outer loop end once the
		// interrupted sleep breaks out of the current pass.
		repeatCount = 0;
		try {
			gyroThread.interrupt();
			gyroThread.join();
			// Cleared only once the replay, which walks the list, has ended.
			pathList.clear();
		} catch (InterruptedException e) {
			logger.log(Level.SEVERE, "stopGyroInjection interrupted.", e);
		}
	}
	
	/* Once Injection */
	public boolean onceInjection(String path) throws InterruptedException{
		// Refused while a worker thread is running, since the shared path list and repeat count
		// would clash.
		if (gyroThread != null && gyroThread.isAlive()) { /* Once Injection Fail : Continuous injection is running */
			return false;
		}

		
		addFile(path);
		setRepeatCount(1);
		startInjection();
	
		// Blocks the caller until the single pass has finished and the listeners have been called.
		gyroThread.join();

		return true;
	}
	
	public void sendMessage(double x, double y, double z) {
		logger.log(Level.FINE, "inject: " + x + ", " + y + ", " + z);
		InjectorMessage msg = new InjectorMessage(x, y, z);
		MessageSender.getInstance().sendDeviceReq("sensor", 0, 0, "4\n" + msg.getMessage());
	}
	
	public void registerFileOperation(GyroFileFinished gff) {
		listeners.add(gff);
	}
	    
	private void fileOps() {
		int read = 0;
		// Holds the previous line's first field and carries across files and repeats, so a file's
		// first line is timed against the last line read before it.
		int before = 0;
		BufferedReader br = null;
		
		for (String gyroPath : pathList) {
			logger.log(Level.FINE, "fileOps path: " + gyroPath);
		}	
		logger.log(Level.FINE, "repeat count: " + repeatCount);
		
		for (int count = 0; count < repeatCount; count++) {
			for (String gyroPath : pathList) {
				File file = new File(gyroPath);
				
				if (!file.exists()) {
					logger.log(Level.SEVERE, "file path does not exist : " + gyroPath);
					continue;
				}
				
				try {
					br = new BufferedReader(new FileReader(file));
					String line = "";
					while((line = br.readLine()) != null){
						
						int sleep = 0;
						
						String [] sequence = line.split(",");
						
						try {
							read = Integer.parseInt(sequence[0]);	
						} catch (NumberFormatException e) {
							// A non-numeric first field, such as a header, counts as one step
							// after the previous line, giving a 10 ms wait.
							read = before + 1;
						}		
						
						// Each unit of difference is 10 ms: first fields 5 then 8 give a 30 ms
						// wait.
						sleep = (read - before) * 10;
						
						// A value below the previous one, such as a drop from 100 to 2, waits 1000
						// ms and restarts the timing so the next line is measured from 1.
						if (sleep < 0) {
							sleep = 1000;	
							before = 0;
							read = before + 1;
						}
						
						Thread.sleep(sleep);
						
						before = read;
						
						double x = 0;
						double y = 0;
						double z = 0;
						
						try {
							// An empty field sends 0 for that axis; a line with fewer than four
							// fields raises the index exception caught below and is skipped, after
							// its wait has already happened.
							if ((sequence[1] == null) || (sequence[1].isEmpty())) {
								x = 0;
							}else {
								// For example, a raw 2.0 becomes about 114.29, inside the ±571
								// range.
								x = (Double.parseDouble(sequence[1]))*(GYRO_ADJUST);
								if (x > MAX_GYRO) {
									x = MAX_GYRO;
								}
								if (x < -MAX_GYRO) {
									x = -MAX_GYRO;
								}
							}
							
							if ((sequence[2] == null) || (sequence[2].isEmpty())) {
								y = 0;
							}else {
								y = (Double.parseDouble(sequence[2]))*(GYRO_ADJUST);
								if (y > MAX_GYRO) {
									y = MAX_GYRO;
								}
								if (y < -MAX_GYRO) {
									y = -MAX_GYRO;
								}
							}
							
							if ((sequence[3] == null) || sequence[3].isEmpty()) {
								z = 0;
							}else {
								z = (Double.parseDouble(sequence[3]))*(GYRO_ADJUST);
								if (z > MAX_GYRO) {
									z = MAX_GYRO;
								}
								if (z < -MAX_GYRO) {
									z = -MAX_GYRO;
								}
							}
						} catch (NumberFormatException | ArrayIndexOutOfBoundsException ne) {
							logger.log(Level.SEVERE, "number format exception: xyz", ne);
							continue;
						}
						sendMessage(x, y, z);
					}
				} catch (IOException ioe) {
					logger.log(Level.SEVERE, "IOexception", ioe);
					
					if (br != null) {
						try {
							br.close();
						} catch (IOException cIo) {
							logger.log(Level.SEVERE, "IO exception for Buffered Reader", cIo);
						}
					}
					
					continue;
				} catch (InterruptedException ie) {
					logger.log(Level.SEVERE, "Interrupt exception", ie);
					if (br != null) {
						try {
							br.close();	
						} catch (IOException iio) {
							logger.log(Level.SEVERE, "IO exception for Buffered Reader", iio);
						}
					}
					// Leaves the current pass over the paths; once stopInjection has zeroed
					// repeatCount, the outer loop then ends too.
					break;
				} 
					
				if (br != null) {
					try {
						br.close();	
					} catch (IOException iio) {
						logger.log(Level.SEVERE, "IO exception for Buffered Reader", iio);
					}
				}
			}
		}
		
		// Resetting here lets a later addFile and startInjection begin from an empty list and a
		// fresh count.
		pathList.clear();
		repeatCount = 0;
		
		if (!listeners.isEmpty()) {
			for (GyroFileFinished gff : listeners) {
				// Runs on the worker thread, after the shared state has been reset.
				gff.fileOpsFinished();
			}
		}
	}
}
