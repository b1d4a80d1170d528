/*
 * Builds the menu popup from menu.fxml and acts as its FXML controller, with controls for clock
 * mode and date/time, language, device name, caption mode and TTS mode. User changes go out as
 * injector requests through MessageSender under the "menu" category. initialize wires the
 * listeners, registers the pane with EventMgr and then asks for the current status. Replies reach
 * OnStatusEventProcPB, which keeps group 15 notifications with a matching action and splits their
 * payload into records on "&!:" and fields on "&!;". Each record goes to the handler in
 * statusSettingMethodMap keyed by its first field, and isInitialize blocks this until setup is
 * done.
 */
package org.ixvanix.ecp.menu;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import org.ixvanix.ecp.control.ButtonToggleEvent;
import org.ixvanix.ecp.control.TizenRadioButton;
import org.ixvanix.ecp.control.TizenToggleButton;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.ECPFXMLLoader;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

public class MenuPane extends ECPPopupPane implements Initializable
{    
    private static Logger           logger              = LogUtil.getECPLogger(MenuPane.class).getLogger();      

    /**
     * Set only as the last setup step of initialize, after every control and status handler
     * exists; CommonEventProcPB drops all events while it is false.
     */
    private boolean isInitialize = false;
    /**
     * Maps the first field of a status record (for example "TTS_MODE") to the handler that applies
     * it; filled in initialize and read by processSetCurrentStatus.
     */
    Map<String, setCurrentStatus> statusSettingMethodMap = new HashMap<String, setCurrentStatus>();    
    
    @FXML
    private javafx.scene.layout.GridPane fxClockGridPane;

    @FXML
    private GridPane fxRestGridPane;
    
    /**
     * Created in initialize and put in one toggle group with ManualBtn, so at most one of the two
     * is selected; selecting ManualBtn enables the date/time combo boxes.
     */
    private TizenRadioButton AutoBtn;
    private TizenRadioButton ManualBtn;
 
    @FXML
    private ComboBox<String> fxDateMonth;
    
    @FXML
    private ComboBox<String> fxDateDay;
    
    @FXML
    private ComboBox<String> fxDateYear;
    
    @FXML
    private ComboBox<String> fxClockHour;
    
    @FXML
    private ComboBox<String> fxClockMinute;
    
    @FXML  
    private ComboBox<String> fxClockAM;
    
    /**
     * Order is month, day, year, hour, minute, AM/PM; MakeManualClockSettingMessage writes the
     * values in this order.
     */
    private List<ComboBox<String>> ClockComboBoxList = new ArrayList<ComboBox<String>>();
        
    @FXML
    private Button fxClApplyBtn;
    
    @FXML
    private ComboBox<String> fxLanComboBox;
    
    @FXML
    private Button fxDeviceNameApplyBtn;
    
    @FXML
    private javafx.scene.control.TextField fxDeviceName;
    
    @FXML
    private HBox fxTtsModeToggle;
    private TizenToggleButton TtsModeBtn;
    
    @FXML
    private HBox fxCaptionModeToggle;
    private TizenToggleButton CaptionModeBtn;
    
    @Override
    public Pane create() 
    {
        try 
        {
            // If loading fails, the stack trace is printed and an empty Pane is returned, so the
            // caller still gets a node.
            URL menUrl = this.getClass().getResource("menu.fxml");
            ECPFXMLLoader Menuloader = new ECPFXMLLoader(menUrl);
            VBox MenuBox = (VBox) Menuloader.load();
            return MenuBox;
        } 
        catch (IOException e)
        {
            e.printStackTrace();
            return new Pane();
        }
    }
    
    /**
     * setStatus receives the whole record with its key still in front, so handlers split it again
     * and read their fields from index 1.
     */
    interface setCurrentStatus {
    	abstract void setStatus(String parsingStr);
    }
    
    /**
     * Splits the payload into records on "&!:" and each record into fields on "&!;", then hands
     * the unsplit record to the handler keyed by field 0; e.g.
     * "TTS_MODE&!;sucs&!;1&!;On&!:DEVICE_NAME&!;sucs&!;1&!;TV" runs the TTS_MODE handler and then
     * the DEVICE_NAME handler, in payload order.
     */
    private void processSetCurrentStatus(String str)
    {
    	String[] singleDataForSample = str.split("&!:");
    	for(int singleDataCount=0;singleDataCount<singleDataForSample.length;singleDataCount++)
    	{
    		String[] dataForSample = singleDataForSample[singleDataCount].split("&!;");
			statusSettingMethodMap.get(dataForSample[0]).setStatus(singleDataForSample[singleDataCount]);
    	}
    }
    
    /**
     * Handles only Ecs.InjectorNtf messages in group 15 and applies the payload once for each
     * entry in status that equals the notification's action, so a value listed twice applies it
     * twice.
     */
    private void CommonEventProcPB(GeneratedMessage pPDU, int... status){
        if( !isInitialize ){
            return;
        }
        logger.info("event proc pb " );
        
        
        if(pPDU instanceof Ecs.InjectorNtf)
        {
        	Ecs.InjectorNtf ntf = (Ecs.InjectorNtf)pPDU;
        	logger.info("group : " + ntf.getGroup());
        	if(15 == ntf.getGroup())
        	{
        		
        		int action = ntf.getAction();
        		logger.info("Menu NTF action: " + action);
        		// new String(byte[]) decodes with the platform default charset.
        		String data = new String(ntf.getData().toByteArray());
        		logger.info("data:   " + data);
        		data = data.trim();
        		// trim has already run, so a payload of only whitespace is rejected here too.
        		if(null == data || data.isEmpty())
        		{
        			logger.severe("data is empty.");
        			return;
        		}
        		for(int status_item: status){
        			if(action == status_item)
        				processSetCurrentStatus(data);
        		}
        		
        		
        	}
        }
        return;
    }
    
    @Override
    public void OnStatusEventProcPB(GeneratedMessage pPDU) 
    {
   		// STATUS_MENU is the action requested at the end of initialize, so its reply is applied here.
   		CommonEventProcPB(pPDU, MenuConstants.STATUS_MENU);
    }
    
    @Override
    public void OnEventProcPB(String sessionID, GeneratedMessage pPDU) 
    {

    }

    /**
     * Replaces the items with num consecutive decimal strings starting at begin; num 12 and begin
     * 1 give "1" through "12", with no leading zeros, so any select() call must use the same
     * spelling.
     */
    private void setComboItems(int num, int begin, ComboBox<String> set_combo){
        String[] items = new String[num];
        for(int index = 0; index < num; index++){
            items[index] = Integer.toString(index+begin);
        }

        set_combo.setItems(FXCollections.observableArrayList(items));
    }
    
    
    /**
     * Gregorian rule: 2000 is a leap year (divisible by 400), 2100 is not (divisible by 100 but
     * not by 400), 2024 is, 2023 is not.
     */
    private Boolean isLeapYear(int year){
        Boolean isLeapYear = false;
        if(year %400 == 0)
            isLeapYear = true;
        else{
            if(year % 100 ==0)
                isLeapYear = false;
            else if(year % 4 == 0)
                isLeapYear = true;
        }
        return isLeapYear;
    }
    
    /**
     * True only when every clock combo holds a value that is in its item list; a null value
     * (nothing chosen) fails.
     */
    private Boolean is_Clock_ComboBox_Contain_Right_Value(){
        for(ComboBox<String> combobox: ClockComboBoxList){
            if(combobox.getItems().contains(combobox.getValue()) == false)
                return false;
        }
        return true;
    }
    
    /**
     * In auto mode Apply is enabled whatever the combos hold. In manual mode it is enabled only
     * when all six values are valid. It is disabled when neither radio button is selected.
     */
    private void check_and_activate_clock_apply_button(){
        if(AutoBtn.isSelected()){
            fxClApplyBtn.setDisable(false);
        }else if (ManualBtn.isSelected()){
            if(is_Clock_ComboBox_Contain_Right_Value())
                fxClApplyBtn.setDisable(false);
            else
                fxClApplyBtn.setDisable(true);
                
        }else{
            fxClApplyBtn.setDisable(true);
        }
    }

    @Override
    public void initialize(URL arg0, ResourceBundle arg1) 
    {
        final ToggleGroup clock_group = new ToggleGroup();
        clock_group.selectedToggleProperty().addListener(toggleChangeListener);
        
        AutoBtn = new TizenRadioButton("auto");
        AutoBtn.setToggleGroup(clock_group);
        fxClockGridPane.add(AutoBtn, 0, 0);
        
        ManualBtn = new TizenRadioButton("manual");
        ManualBtn.setToggleGroup(clock_group);
        fxClockGridPane.add(ManualBtn, 1, 0);
        
        ClockComboBoxList.add(fxDateMonth);
        ClockComboBoxList.add(fxDateDay);
        ClockComboBoxList.add(fxDateYear);
        ClockComboBoxList.add(fxClockHour);
        ClockComboBoxList.add(fxClockMinute);
        ClockComboBoxList.add(fxClockAM);

        
        clock_group.selectedToggleProperty().addListener(new ChangeListener<Toggle>() 
        {
            public void changed(ObservableValue<? extends Toggle> ov, Toggle old_toggle, Toggle new_toggle) 
            {
                // If neither radio button is selected, the combos stay disabled.
                Boolean enable_combo_box = false;
                if (AutoBtn.isSelected()) 
                   enable_combo_box = false;
                else if(ManualBtn.isSelected())
                   enable_combo_box = true;

                for(ComboBox<String>combobox: ClockComboBoxList){
                   combobox.setDisable(!enable_combo_box);
                }
                
                check_and_activate_clock_apply_button();
            }
        });

        // Years run from 2001 to 2099 (99 entries), hours from 1 to 12 and minutes from 0 to 59;
        // the day list is filled by the month listener once a month is chosen.
        setComboItems(12, 1, fxDateMonth);
        setComboItems(99, 2001, fxDateYear);
        setComboItems(12, 1, fxClockHour);
        setComboItems(60, 0, fxClockMinute);

        
        fxDateMonth.valueProperty().addListener(new ChangeListener<String>(){
           @Override
           public void changed(ObservableValue<? extends String> observable, String oldVal, String newVal){
               // An unchosen year (null) or any non-number makes parseInt throw, which leaves year
               // at -1 so no leap-year adjustment is made.
               int year = -1;
               try{
                      year = Integer.parseInt(fxDateYear.getValue());
               }catch(NumberFormatException e){
                      year = -1;
                      }
               // Indexed by month number 1 to 12, with slot 0 as padding; the array is built on
               // each call, so the leap-year change to February does not carry over to the next
               // call.
               final int[] month_days = {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
               if((year != -1)&&isLeapYear(year))
                   month_days[2] = 29;

               // Runs before the day list is rebuilt: a day beyond the new month's length falls
               // back to "1", e.g. day 31 followed by month 4 (30 days). An unset day throws
               // NumberFormatException, which is ignored.
               try{       
                   if(month_days[Integer.parseInt(newVal)] < Integer.parseInt(fxDateDay.getValue()))
                        fxDateDay.getSelectionModel().select("1");
               }catch (NumberFormatException e) {
               }
               
               try{   
                   // Rebuilds the day list to the month's length, e.g. month 2 with year 2024
                   // gives 29 items.
                   setComboItems(month_days[Integer.parseInt(fxDateMonth.getValue())], 1, fxDateDay);
               }catch (NumberFormatException e)  {
               }
               
               check_and_activate_clock_apply_button();
            }
         });
      
        fxDateDay.valueProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldVal, String newVal){
                   check_and_activate_clock_apply_button();
               }
        });
        
        fxDateYear.valueProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldVal, String newVal){
                // Keeps February's day count in step with the year: 29 in a leap year, otherwise
                // 28. If the old year was a leap year and day 29 is selected, the date moves to 1
                // March instead. A year that will not parse, or a null old year on the first pick,
                // ends in the 28-day branch.
                int year = -1;   
                try{
                    year = Integer.parseInt(newVal);
                    if(isLeapYear(year) && "2".equals(fxDateMonth.getValue())){
                        setComboItems(29, 1, fxDateDay);
                    }else if("2".equals(fxDateMonth.getValue())){
                        if(isLeapYear(Integer.parseInt(oldVal)) && "29".equals(fxDateDay.getValue())){
                            // Selecting "3" fires the month listener, which rebuilds the day list
                            // with 31 days before the day is set to 1.
                            fxDateMonth.getSelectionModel().select("3");
                            fxDateDay.getSelectionModel().select("1");
                        }else
                            setComboItems(28, 1, fxDateDay);
                    }
                    
                }catch(NumberFormatException e){
                    if("2".equals(fxDateMonth.getValue())){
                        setComboItems(28, 1, fxDateDay);
                    }
                }
                         
                check_and_activate_clock_apply_button();
            }
        });

        fxClockHour.valueProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldVal, String newVal){  
                check_and_activate_clock_apply_button();
            }
        });
        
        fxClockMinute.valueProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldVal, String newVal){  
                check_and_activate_clock_apply_button();
            }
        });
        
        fxClockAM.valueProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldVal, String newVal){  
                check_and_activate_clock_apply_button();
            }
        });

        // Text is cut to DEVICE_NAME_LIMIT characters only while it grows; the setText call fires
        // this listener again with a shorter length, which skips the cut. Apply stays disabled
        // while the field is empty.
        fxDeviceName.lengthProperty().addListener(new ChangeListener<Number>(){
            @Override
            public void changed(ObservableValue<? extends Number> observableValue, Number oldValue, Number newValue) {
                if(newValue.intValue() > oldValue.intValue()){
                    if (fxDeviceName.getText().length() >= MenuConstants.DEVICE_NAME_LIMIT) { 
                        fxDeviceName.setText(fxDeviceName.getText().substring(0, MenuConstants.DEVICE_NAME_LIMIT));
                    } 
                }
                if(newValue.intValue() == 0)
                    fxDeviceNameApplyBtn.setDisable(true);
                else
                    fxDeviceNameApplyBtn.setDisable(false);
            }
         });       
        

        // Starts as On until a CAPTION_MODE status record sets the reported state.
        CaptionModeBtn = new TizenToggleButton("On", "Off");
        CaptionModeBtn.setOn(true);
        fxCaptionModeToggle.getChildren().add(CaptionModeBtn);     
        
        // Each toggle sends the button's new state as "On" or "Off" with MENU_SET_CAPTION_MODE.
        CaptionModeBtn.setOnSelected(new EventHandler<ButtonToggleEvent>(){
            @Override
            public void handle(ButtonToggleEvent event) {
                if(CaptionModeBtn.getOn())
                    sendMenuMessage(MenuConstants.GROUP_MENU, MenuConstants.MENU_SET_CAPTION_MODE, "On");
                else
                    sendMenuMessage(MenuConstants.GROUP_MENU, MenuConstants.MENU_SET_CAPTION_MODE, "Off");
            }});
        
        // Starts as On until a TTS_MODE or TTS_ENABLE record changes it.
        TtsModeBtn = new TizenToggleButton("On", "Off");
        TtsModeBtn.setOn(true);
        fxTtsModeToggle.getChildren().add(TtsModeBtn);
        
        TtsModeBtn.setOnSelected(new EventHandler<ButtonToggleEvent>(){
            @Override
            public void handle(ButtonToggleEvent event) {
                if(TtsModeBtn.getOn())
                    sendMenuMessage(MenuConstants.GROUP_MENU, MenuConstants.MENU_SET_TTS_MODE, "On");
                else
                    sendMenuMessage(MenuConstants.GROUP_MENU, MenuConstants.MENU_SET_TTS_MODE, "Off");
            }});
        
        

        //set status
        statusSettingMethodMap.put("CAPTION_MODE", new setCurrentStatus() {
        	@Override
        	public void setStatus(String parsingStr)
        	{
        		// Applies the record only when its second field is "sucs", and the value in field
        		// 3 only when it is "On" or "Off"; any other value leaves the button as it is.
        		String dataArray[] = parsingStr.split("&!;");
        		if(dataArray[1].equals("sucs")) {
        			if(dataArray[3].equals("On"))
        				CaptionModeBtn.setOn(true);
        			else if(dataArray[3].equals("Off"))
        				CaptionModeBtn.setOn(false);
        		}
        	}
        });
        
        statusSettingMethodMap.put("TTS_MODE", new setCurrentStatus() {
        	@Override
        	public void setStatus(String parsingStr)
        	{
        		String dataArray[] = parsingStr.split("&!;");
        		if(dataArray[1].equals("sucs")) {
        			if(dataArray[3].equals("On"))
        				TtsModeBtn.setOn(true);
        			else if(dataArray[3].equals("Off"))
        				TtsModeBtn.setOn(false);
        		}
        	}
        });
        
        statusSettingMethodMap.put("DEVICE_NAME", new setCurrentStatus()
        {
        	@Override
        	public void setStatus(String parsingStr)
        	{
        		// Setting the text runs the length listener, which applies the length limit and
        		// the Apply button state.
        		String dataArray[] = parsingStr.split("&!;");
        		if(dataArray[1].equals("sucs"))
        			fxDeviceName.setText(dataArray[3]);
        	}
        });
        
        statusSettingMethodMap.put("LANGUAGE_LIST", new setCurrentStatus()
        {
        	@Override
        	public void setStatus(String parsingStr)
        	{
        		// Field 2 is the number of languages and the names follow from field 3; e.g.
        		// "LANGUAGE_LIST&!;sucs&!;2&!;English&!;Korean" fills the combo with English and
        		// Korean.
        		String dataArray[] = parsingStr.split("&!;");
        		if(dataArray[1].equals("sucs"))
        		{
        			int languageSize = Integer.parseInt(dataArray[2]);
        			String languages[] = new String[languageSize];
        			for(int i=0;i<languageSize;i++)
        				languages[i] = dataArray[i+3];
        			ObservableList<String> options = FXCollections.observableArrayList(languages);
        			fxLanComboBox.setItems(options);
        		}
        	}
        });
        
        statusSettingMethodMap.put("LANGUAGE", new setCurrentStatus()
        {
        	@Override
        	public void setStatus(String parsingStr)
        	{
        		String dataArray[] = parsingStr.split("&!;");
        		if(dataArray[1].equals("sucs"))
        		{
        			// Selects by the language string in field 3.
        			fxLanComboBox.getSelectionModel().select(dataArray[3]);
        		}
        	}
        });
        
        // tts_disable forces TTS off and locks its toggle; tts_enable only unlocks the toggle and
        // leaves its on/off state as it is.
        statusSettingMethodMap.put("TTS_ENABLE", new setCurrentStatus()
        {
        	public void DisableTtsButton()
        	{
        		TtsModeBtn.setOn(false);
        		TtsModeBtn.setDisable(true);
        	}
        	public void EnableTtsButton()
        	{
        		TtsModeBtn.setDisable(false);
        	}
        	@Override
        	public void setStatus(String parsingStr)
        	{
        		String dataArray[] = parsingStr.split("&!;");
        		if(dataArray[1].equals("sucs"))
        		{
        			if(dataArray[3].equals("tts_enable"))
        				EnableTtsButton();
        			else if(dataArray[3].equals("tts_disable"))
        				DisableTtsButton();
        		}
        	}
        });
        
        // Selecting either radio button fires the clock group listener, which enables or disables
        // the combos and checks Apply again.
        statusSettingMethodMap.put("CLOCK_MODE", new setCurrentStatus()
        {
        	public void SelectAutoButton()
        	{
        		AutoBtn.setSelected(true);
        		ManualBtn.setSelected(false);
        	}
        	public void SelectManualButton()
        	{
        		AutoBtn.setSelected(false);
        		ManualBtn.setSelected(true);
        	}
        	@Override
        	public void setStatus(String parsingStr)
        	{
        		String dataArray[] = parsingStr.split("&!;");
        		if(dataArray[1].equals("sucs"))
        		{
        			if(dataArray[3].equals("auto"))
        				SelectAutoButton();
        			else if(dataArray[3].equals("manual"))
        				SelectManualButton();
        		}
        	}
        });
        
        // Applied only when field 2 is "3", followed by month, day and year. Month is selected
        // first, so its listener rebuilds the day list before the day is chosen; the year listener
        // then corrects February.
        statusSettingMethodMap.put("DATE", new setCurrentStatus()
        {
        	@Override
        	public void setStatus(String parsingStr)
        	{
        		String dataArray[] = parsingStr.split("&!;");
        		if(dataArray[1].equals("sucs") && dataArray[2].equals("3"))
        		{
        			fxDateMonth.getSelectionModel().select(dataArray[3]);
        			fxDateDay.getSelectionModel().select(dataArray[4]);
        			fxDateYear.getSelectionModel().select(dataArray[5]);
        		}
        	}
        });
        
        // Applied only when field 2 is "3", followed by hour, minute and the AM/PM value, matching
        // the order of the clock combos.
        statusSettingMethodMap.put("TIME", new setCurrentStatus()
        {
        	@Override
        	public void setStatus(String parsingStr)
        	{
        		String dataArray[] = parsingStr.split("&!;");
        		if(dataArray[1].equals("sucs") && dataArray[2].equals("3"))
        		{
        			fxClockHour.getSelectionModel().select(dataArray[3]);
        			fxClockMinute.getSelectionModel().select(dataArray[4]);
        			fxClockAM.getSelectionModel().select(dataArray[5]);
        		}
        	}
        }); 
        
        statusSettingMethodMap.put("ERROR", new setCurrentStatus()
        {
        	@Override
        	public void setStatus(String parsingStr)
        	{
        		String dataArray[] = parsingStr.split("&!;");
        		// An error record has exactly two fields, ERROR and the message; showAndWait
        		// blocks here, and so holds back the rest of the payload, until the dialog is
        		// closed.
        		if(dataArray.length == 2)
        		{
        			String error_str = dataArray[1];
        			
        			Alert alert = new Alert(Alert.AlertType.ERROR);
        			alert.setTitle("Error");
        			alert.setHeaderText(null);
        			alert.setContentText(error_str);

        			alert.showAndWait();
        		}
        	}
        }); 
         
        
        
        isInitialize = true;
        
        // Registration comes before the status request, so the reply has a listener to reach.
        EventMgr.getInstance().AddLsn("menu", this);  
        
        // Group 15 is the group CommonEventProcPB accepts.
        sendMenuMessage(15, MenuConstants.STATUS_MENU);
    }
    
    private void sendMenuMessage(int group, int action)
    {
    	// Sends the request with empty data.
    	sendMenuMessage(group, action, "");
    }
    
    private void sendMenuMessage(int group, int action, String data)
    {
    	MessageSender.getInstance().sendInjectorReq("menu", group, action, data);
    }

    /**
     * Puts ":" after each value, so ("a", "b") yields "a:b:" and no values yield an empty string.
     */
    private String MakeSimpleMessage(String ...values)
    {
    	String returnStr = "";
    	for(String str : values)
    	{
    		returnStr += (str + ":");
    	}
    	return returnStr;
    }
    
    
    /**
     * Builds "manual:" followed by each clock combo value and ":" in list order; e.g. month 4, day
     * 15, year 2024, hour 9, minute 5 give "manual:4:15:2024:9:5:" followed by the AM/PM value and
     * a final ":".
     */
    private String MakeManualClockSettingMessage()
    {
    	String returnStr = "manual:";
    	for(ComboBox<String>combobox: ClockComboBoxList)
        {
    		returnStr += combobox.getValue() + ":";
        }
    	return returnStr;
    }
    
    @FXML
    public void onClickClockApplyBtn(ActionEvent e)
    {
        String clock_action_str = "";
        // Any state other than Manual, including neither radio button being selected, sends
        // "auto".
        if (ManualBtn.isSelected())
        {
            clock_action_str = MakeManualClockSettingMessage();
        }
        else
        {
            clock_action_str = "auto";
        }
        clock_action_str.trim();

        sendMenuMessage(MenuConstants.GROUP_MENU, MenuConstants.MENU_SET_CLOCK, clock_action_str);
    }


    @FXML
    public void onClickLanApplyBtn(ActionEvent e)
    {
        // Sends the combo's current value as the new language.
        sendMenuMessage(MenuConstants.GROUP_MENU, MenuConstants.MENU_SET_LANGUAGE, fxLanComboBox.getValue());
    }

    @FXML
    public void onClickDeviceNameApplyBtn(ActionEvent e){
        sendMenuMessage(MenuConstants.GROUP_MENU, MenuConstants.MENU_SET_DEVICE_NAME, fxDeviceName.getText().toString());
        
    }

    ChangeListener<Toggle> toggleChangeListener = new ChangeListener<Toggle>()
    {
        public void changed(ObservableValue<? extends Toggle> ov, Toggle old_toggle, Toggle new_toggle) 
        {
            
        }
    };
}
