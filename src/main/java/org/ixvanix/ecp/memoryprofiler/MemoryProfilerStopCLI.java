/*
 * Runs the "stop" subcommand. It sends one stop request for the memory profiler group with empty
 * data and returns at once. It registers no listener and waits for no notification.
 */
package org.ixvanix.ecp.memoryprofiler;

import static org.ixvanix.ecp.memoryprofiler.MemoryProfilerConstants.*;

import java.util.logging.Logger;

import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.LogUtil;

public class MemoryProfilerStopCLI extends AbstractEmulatorCLI {
	private static Logger logger = LogUtil.getECPLogger(MemoryProfilerStopCLI.class).getLogger();

	private void sendMemoryProfilerMessage(int groupId, int actionId) {
		sendMemoryProfilerMessage(groupId, actionId, "");
	}
	
	private void sendMemoryProfilerMessage(int groupId, int actionId, String data) {
		MessageSender.getInstance().sendInjectorReq(MEMORY_PROFILER_CATEGORY, groupId, actionId, data);
	}
	
	private void StopGetMemoryProfiler() {
		sendMemoryProfilerMessage(GROUP_MEMORY_PROFILER, MEMORY_PROFILER_STOP);
	}
	
	@Override
	public int execute() {
		// Always returns 0, because no reply to the request is checked.
		StopGetMemoryProfiler();
		return 0;
	}
}
