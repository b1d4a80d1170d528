/*
 * Runs a tab's task on a java.util.Timer: startTask sets the LocationInjector singleton to manual
 * mode and schedules the task at once and then every 1000 ms on the timer thread, and stopTask
 * cancels that timer and sets stop mode.
 */
package org.ixvanix.ecp.location.ui;

import java.util.Timer;
import java.util.TimerTask;

import javafx.fxml.Initializable;

import org.ixvanix.ecp.location.LocationConstants;
import org.ixvanix.ecp.location.LocationInjector;

/**
 * Base class for location tabs that run a periodic injection task.
 *
 */
abstract class LocationCommonControl implements Initializable 
{
	private Timer timer;
	
	protected synchronized void startTask(TimerTask task){
		timer = new Timer();
		LocationInjector.getInstance().setMode(LocationConstants.MANUALMODE,false);
		timer.schedule(task, 0, 1000);
	}
	
	protected synchronized void stopTask(){
		if(timer != null){
			timer.cancel();
		}
		LocationInjector.getInstance().setMode(LocationConstants.STOPMODE,false);
	}
}
