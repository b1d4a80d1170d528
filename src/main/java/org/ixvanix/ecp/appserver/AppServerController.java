/*
 * Binds the app server radio buttons to the model and to the message channel. initialize puts the
 * model's three buttons into one toggle group in the grid and listens both ways. A status change
 * in the model selects the matching button. A user selection writes the code to the model and
 * sends it with send, which also asks for the status again.
 */
package org.ixvanix.ecp.appserver;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.GridPane;

import org.ixvanix.ecp.control.TizenRadioButton;
import org.ixvanix.ecp.sock.MessageSender;

public class AppServerController implements Initializable {

	@FXML public GridPane appserverGrid;

	private AppServerModel model;
	private TizenRadioButton operating;
	private TizenRadioButton development;
	private TizenRadioButton developing;
	
	public AppServerController(AppServerModel model) {
		this.model = model;
	}

	/**
	 * The listener is added before any button joins the group, so every selection change after
	 * this point is seen.
	 */
	@Override
	public void initialize(URL url, ResourceBundle rb) {

		ToggleGroup toggleGroup = new ToggleGroup();
		toggleGroup.selectedToggleProperty().addListener(toggleChangeListener);

        operating = model.getOperating();
        operating.setHgap(AppServerConstants.RADIOBUTTON_GAP);
        operating.setToggleGroup(toggleGroup);
        // Buttons go in rows 1, 3 and 5, each spanning three columns.
        appserverGrid.add(operating, 1, 1, 3, 1);
        
        development = model.getDevelopment();
        development.setHgap(AppServerConstants.RADIOBUTTON_GAP);
        development.setToggleGroup(toggleGroup);
        appserverGrid.add(development, 1, 3, 3, 1);

        developing = model.getDeveloping();
        developing.setHgap(AppServerConstants.RADIOBUTTON_GAP);
        developing.setToggleGroup(toggleGroup);
        appserverGrid.add(developing, 1, 5, 3, 1);        
		
        // Status comes from AppServerPane when a notification arrives. Until then it is -1, and no
        // button is selected by this listener.
        model.getStatus().addListener(statusChangeListener);
		
		return;
	}


    /**
     * Maps a status code to a button. Values other than 0, 1 and 2 leave the selection unchanged.
     * A selection made here also reaches toggleChangeListener when another button was selected
     * before.
     */
    ChangeListener<Number> statusChangeListener = new ChangeListener<Number>() {
        @Override
        public void changed(ObservableValue<? extends Number> ov, Number oldNumber, Number newNumber) {
        	if(newNumber.intValue() == AppServerConstants.VALUE_OPERATING) {
        		operating.setSelected(true);        		
        	} else if(newNumber.intValue() == AppServerConstants.VALUE_DEVELOPMENT) {
        		development.setSelected(true);
        	} else if(newNumber.intValue() == AppServerConstants.VALUE_DEVELOPING) {
        		developing.setSelected(true);
        	}
        }
    };
	
    /**
     * ChangeListener to observe selected toggle change
     */
    ChangeListener<Toggle> toggleChangeListener = new ChangeListener<Toggle>() {
        @Override
        public void changed(ObservableValue<? extends Toggle> observable, Toggle oldValue, Toggle newValue) {
        	// Stays -1 only if the new toggle is none of the three buttons.
        	int status = -1;
        	
            // A change from no selection, such as the first selection made in
            // AppServerPane.onShow, is neither stored nor sent.
            if(oldValue == null)
                return;

            if(newValue.equals(operating)) {                
            	status = AppServerConstants.VALUE_OPERATING;
            }
            else if(newValue.equals(development)) {                
            	status = AppServerConstants.VALUE_DEVELOPMENT;
            }
            else if(newValue.equals(developing)) {                
            	status = AppServerConstants.VALUE_DEVELOPING;
            }
            
            model.setStatus(status);
            send(status);
        }
    };

	/**
	 * Runs on the thread that fired the listener and blocks it for TIMER_DELAY ms. For example,
	 * choosing Development sends action 1 in group 200, waits 50 ms, then sends action 124 so that
	 * a fresh status notification follows.
	 */
	public void send(final int msgAction) {

		MessageSender.getInstance().sendInjectorReq(AppServerConstants.TITLE, AppServerConstants.GROUP_APP_SERVER, msgAction);
		
		try {
			Thread.sleep(AppServerConstants.TIMER_DELAY);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// ask for the current status after the change
		MessageSender.getInstance().sendInjectorReq(AppServerConstants.TITLE, 15, AppServerConstants.STATUS_APPSERVER);
		
		return;
		
	}	
	
}
