/*
 * Backs a JavaFX popup that shows the memory profiler's status and a start/stop button. create
 * loads the FXML layout. initialize flags the pane as ready, registers it for "mempro"
 * notifications and asks for the current status. Each notification in the profiler group is
 * decoded into status records that update the labels and m_status. A button click sends start or
 * stop depending on m_status and disables the button until a status or release notification
 * enables it again.
 */
package org.ixvanix.ecp.memoryprofiler;

import static org.ixvanix.ecp.memoryprofiler.MemoryProfilerConstants.*;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import org.ixvanix.ecp.msg.genmsg.ecs.Ecs.InjectorNtf;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.ECPFXMLLoader;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

public class MemoryProfilerPane extends ECPPopupPane implements Initializable {
	private static Logger logger = LogUtil.getECPLogger(MemoryProfilerPane.class).getLogger();

	@Override
	public Pane create() {
		// If loading fails, the stack trace is printed and this empty Pane is returned instead.
		Pane pane = new Pane();

		try {
			URL url = getClass().getResource(MEMORY_PROFILER_FXML);
			ECPFXMLLoader fxmlLoader = new ECPFXMLLoader(url);
			// The cast requires the FXML root to be a VBox, and a ClassCastException is not caught
			// here.
			pane = (VBox) fxmlLoader.load();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return pane;
	}

	/**
	 * Only initialize sets this, so notifications that arrive earlier are dropped.
	 */
	private boolean isInitialize = false;
	
	/**
	 * Handles only InjectorNtf messages whose group is 210. The payload is decoded with the
	 * platform default charset and trimmed, and a blank payload is logged and ignored.
	 */
	private void CommonEventProcPB(GeneratedMessage msg, int... group) {
		if(!isInitialize)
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
				
				// Each matching branch breaks on its first pass, so the values in group are never
				// compared and an empty group does nothing. Actions other than status and release
				// fall through unhandled.
				for(int t : group) {
					if(ntfAction == MEMORY_PROFILER_STATUS) {
						processSetCurrentStatus(data);
						break;
					} else if(ntfAction == MEMORY_PROFILER_RELEASE) {
						// A release notification enables the button again, whatever the current
						// status is.
						fxLaunchBtn.setDisable(false);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Records are applied in order, so the last well-formed one decides the shown state. The first
	 * record without exactly four fields enables the button and stops the loop; for example,
	 * "1&!;-&!;0&!;0" applies STOPPED, while "oops" only enables the button.
	 */
	private void processSetCurrentStatus(String status) {
		String[] statusList = status.split(DELI);
		for (int n = 0; n < statusList.length; n++) {
			String[] statusData = statusList[n].split(SUB_DELI);
			if (statusData.length == 4) { // "status", "RunAppID", "CurrUsage", "MaxUsage"
				setMemoryProfilerStatus(statusData[0], statusData[1], statusData[2], statusData[3]);
			} else {
				fxLaunchBtn.setDisable(false);
				break;
			}
		}
	}

	@Override
	public void OnStatusEventProcPB(GeneratedMessage msg) {
	}

	@Override
	public void OnEventProcPB(String key, GeneratedMessage msg) {
		CommonEventProcPB(msg, GROUP_MEMORY_PROFILER);
	}
	
	/**
	 * In the shown code m_status only ever becomes STOPPED or RUNNING, starting from NONE.
	 */
	private enum STATUS_E {
		NONE,
		STOPPED,
		RUNNING,
		LAUNCHNG, 
		STOPPING,
		BROKEN
	}
	
	/*
	 * Mem. Usage
	 */
	@FXML
	private Button fxLaunchBtn;
	
	@FXML
	private Label fxStatusLabel;
	
	@FXML
	private Label fxAppIdLabel;
	
	@FXML
	private Label fxCurrentRamUsageLabel;
	
	@FXML
	private Label fxMaxRamUsageLabel;
	
	/**
	 * Blanks the app ID and both usage labels with single spaces.
	 */
	private void setPaneData(String statusData, boolean fxLaunchBtnDisableVal, String fxLaunchBtnStr) {
		setPaneData(statusData, fxLaunchBtnDisableVal, fxLaunchBtnStr, " ", " ", " ");
	}
	
	private void setPaneData(String statusData, boolean fxLaunchBtnDisableVal, String fxLaunchBtnStr,
									String fxAppIdLabelStr, String fxCurrentRamUsageLabelStr, String fxMaxRamUsageLabelStr) {
		fxStatusLabel.setText(statusData);
		fxLaunchBtn.setDisable(fxLaunchBtnDisableVal);
		fxLaunchBtn.setText(fxLaunchBtnStr);
		
		fxAppIdLabel.setText(fxAppIdLabelStr);
		fxCurrentRamUsageLabel.setText(fxCurrentRamUsageLabelStr);
		fxMaxRamUsageLabel.setText(fxMaxRamUsageLabelStr);
	}
	
	private STATUS_E m_status = STATUS_E.NONE;
	
	/**
	 * A status other than "0" or "1" leaves the labels, the button and m_status as they were.
	 */
	private void setMemoryProfilerStatus(String status, String runAppId, String currentRamUsage, String maxRamUsage) {
		if (status.equals(STOPPED_STATUS)) {
			m_status = STATUS_E.STOPPED;
			setPaneData(STOPPED_STR, false, START_STR);
		} else if (status.equals(STARTED_STATUS)) {
			m_status = STATUS_E.RUNNING;
			setPaneData(RUNNING_STR, false, STOP_STR, runAppId, currentRamUsage, maxRamUsage);
		}
	}
	
	@Override
	public void initialize(URL location, ResourceBundle resources) {
		isInitialize = true;
		EventMgr.getInstance().AddLsn(MEMORY_PROFILER_CATEGORY, this);
		// Asks for the status at once so the labels fill in without waiting for a click.
		sendMemoryProfilerMessage(GROUP_MEMORY_PROFILER, MEMORY_PROFILER_STATUS);
	}
	
	private void sendMemoryProfilerMessage(int groupId, int actionId) {
		sendMemoryProfilerMessage(groupId, actionId, "");
	}
	
	private void sendMemoryProfilerMessage(int groupId, int actionId, String data) {
		MessageSender.getInstance().sendInjectorReq(MEMORY_PROFILER_CATEGORY, groupId, actionId, data);
	}
	
	@FXML
	public void onClickLaunchBtn(ActionEvent event) {
		// While m_status is NONE, that is before any status record has arrived, a click does
		// nothing.
		switch (m_status) {
			case STOPPED:
			case BROKEN:
				fxLaunchBtn.setDisable(true);
				sendMemoryProfilerMessage(GROUP_MEMORY_PROFILER, MEMORY_PROFILER_START);
				break;
			case RUNNING:
				fxLaunchBtn.setDisable(true);
				sendMemoryProfilerMessage(GROUP_MEMORY_PROFILER, MEMORY_PROFILER_STOP);
				break;
			default:
				break;
		}
	}
}
