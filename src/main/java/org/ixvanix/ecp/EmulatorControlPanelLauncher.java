package org.ixvanix.ecp;

import javafx.application.Application;

import org.ixvanix.cli.EmulatorCLI;

/**
 * Starts the control panel: ecp-panel [--target &lt;VM name | serial&gt;]
 */
public class EmulatorControlPanelLauncher {
	public static void main(String[] args) {
		int code = EmulatorCLI.setUp(args);
		if (code != 0) {
			System.exit(code);
		}
		// Blocks until the JavaFX runtime exits. exit(0) then ends any threads still running.
		Application.launch(EmulatorControlPanel.class);
		System.exit(0);
	}
}
