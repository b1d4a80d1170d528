/*
 * Runs the "start" subcommand. It registers for "mempro" notifications, sends start and status
 * requests, and then blocks in execute. Each well-formed status record is printed to standard
 * output, and a record with the stopped status clears the volatile running flag so execute returns
 * 0. Both flags are static, so they are shared by every instance in the process.
 */
package org.ixvanix.ecp.memoryprofiler;

import static org.ixvanix.ecp.memoryprofiler.MemoryProfilerConstants.*;

import com.google.protobuf.GeneratedMessage;

import java.util.logging.Logger;

import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs.InjectorNtf;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.LogUtil;

public class MemoryProfilerStartCLI extends AbstractEmulatorCLI {
	private static Logger logger = LogUtil.getECPLogger(MemoryProfilerStartCLI.class).getLogger();
	
	/**
	 * This is set only after both requests are sent, and notifications handled before that point
	 * are dropped. Because it is static, registration and the start request happen once per
	 * process.
	 */
	public static boolean isGetMemoryProfilerStarted = false;
	
	private void sendMemoryProfilerMessage(int groupId, int actionId) {
		sendMemoryProfilerMessage(groupId, actionId, "");
	}
	
	private void sendMemoryProfilerMessage(int groupId, int actionId, String data) {
		MessageSender.getInstance().sendInjectorReq(MEMORY_PROFILER_CATEGORY, groupId, actionId, data);
	}
	
	private void CommonEventProcPB(GeneratedMessage msg, int... group) {
		if(!isGetMemoryProfilerStarted)
			return;
		
		logger.info("event proc pb ");
		if (msg instanceof InjectorNtf){
			InjectorNtf ntfMsg = (InjectorNtf) msg;
			
			logger.info("group : " + ntfMsg.getGroup());	
			if (GROUP_MEMORY_PROFILER == ntfMsg.getGroup()) {
				int ntfAction = ntfMsg.getAction();
				logger.info("MemoryProfileer NTF action: " + ntfAction);
				
				String data = new String(ntfMsg.getData().toByteArray());
				logger.info("data:   " + data);
				data = data.trim();
				if (data == null || data.isEmpty()) {
					logger.severe("data is empty.");
					return;
				}
				
				// As in the pane, each branch breaks on its first pass, so the values in group are
				// never compared. Release notifications are accepted but produce no output.
				for(int t : group) {
					if(ntfAction == MEMORY_PROFILER_STATUS) {
						processSetCurrentStatus(data);
						break;
					} else if(ntfAction == MEMORY_PROFILER_RELEASE) {
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Volatile so the polling loop in execute sees the clear made on the thread that delivers
	 * notifications.
	 */
	public static volatile boolean running = false;
	
	/**
	 * Every record with exactly four fields is printed, and a stopped record ends the wait. The
	 * first malformed record stops processing of the rest.
	 */
	private void processSetCurrentStatus(String status) {
		String[] statusList = status.split(DELI);
		for (int n = 0; n < statusList.length; n++) {
			String[] statusData = statusList[n].split(SUB_DELI);
			if (statusData.length == 4) { // "status", "RunAppID", "CurrUsage", "MaxUsage"
				PrintResult(statusData);
				if(statusData[0].equals(STOPPED_STATUS))
					running = false;
			} else {
				break;
			}
		}
	}


	@Override
	public void OnEventProcPB(String key, GeneratedMessage msg) {
		CommonEventProcPB(msg, GROUP_MEMORY_PROFILER);
	}
	
	private void StartGetMemoryProfiler() {
		if(isGetMemoryProfilerStarted)
			return;
		
		EventMgr.getInstance().AddLsn(MEMORY_PROFILER_CATEGORY, this);
		sendMemoryProfilerMessage(GROUP_MEMORY_PROFILER, MEMORY_PROFILER_START);
		sendMemoryProfilerMessage(GROUP_MEMORY_PROFILER, MEMORY_PROFILER_STATUS);
		isGetMemoryProfilerStarted = true;
	}

	/**
	 * A status other than "0" or "1" prints no Status line but still prints the other three fields
	 * between the separator lines.
	 */
	private void PrintResult(String[] statusData) {
		String status = statusData[0];
		String runAppId = statusData[1];
		String currentRamUsage = statusData[2];
		String maxRamUsage = statusData[3];
		
		System.out.printf("%s\n", "---------------------------------------------------");
		if (status.equals(STOPPED_STATUS)) {
			System.out.printf("Status: %s\n", "STOPPED");
		} else if (status.equals(STARTED_STATUS)) {
			System.out.printf("Status: %s\n", "RUNNING");
		}
		
		System.out.printf("RunningAppID: %s\n", runAppId);
		System.out.printf("CurrentRamUsage: %s\n", currentRamUsage);
		System.out.printf("MaxRamUsage: %s\n", maxRamUsage);
		System.out.printf("%s\n", "---------------------------------------------------");
	}
	
	@Override
	public int execute() {
		// This is set before the start requests are sent, so a stopped record that comes back at
		// once is not overwritten.
		running = true;
		StartGetMemoryProfiler();
		// Polls every 10 ms. An interrupt prints a message, but the loop keeps going until running
		// is false.
		while(running) {
			try {
				Thread.sleep(10);
			} catch(InterruptedException e) {
				System.out.printf("Memory profiler stop");
			}
		}
		
		return 0;
	}
}
