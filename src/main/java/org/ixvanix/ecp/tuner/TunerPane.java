/*
 * Shows the tuner popup. create loads Tuner.fxml and keeps its controller and channel list. onShow
 * registers this pane for TUNER_DTV events and asks the device for GET_INFO. OnStatusEventProcPB
 * turns the colon-separated device notification into system and country values and labels on the
 * controller. updateTunerList marks rows in the shared TunerList as Play or Stop against a tuned
 * frequency, then refreshes the channel list and the tuner table. Since these handlers use
 * controller and ch_list, create must succeed first.
 */
package org.ixvanix.ecp.tuner;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;

import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.ECPFXMLLoader;
import org.ixvanix.ecp.utils.JsonUtil;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

public class TunerPane extends ECPPopupPane {
    Logger logger = LogUtil.getECPLogger(TunerPane.class).getLogger();
    TunerController controller;

    ObservableList<TunerData> tunerList = FXCollections.observableArrayList();
    private TunerChannelList ch_list;

    private String tunerConfigFilePath;
    private FileChooser fileChooser;

    private boolean isInitialize = false;

    private String StillStatus;

    /**
     * T_SYSTEM stays -1 until a notification names a supported system, and both values are copied
     * to the controller on each accepted notification.
     */
    private int T_SYSTEM = -1;
    private int T_COUNTRY = 1;

    private String sysLabel = "System: ";
    private String countryLabel = "Country: ";

    private int k = 0;


    @Override
    public void onCreate(){
        logger.info("tunerdev::onCreate()");
    }

    @Override
    public void onShow() {
        logger.info("tunerdev::onShow()");
        // The pane registers as a listener before the GET_INFO request goes out, so a listener is
        // already in place when the reply arrives.
        final String TUNER_KEY = "TUNER_DTV";
        EventMgr.getInstance().AddLsnSet(TUNER_KEY);
        EventMgr.getInstance().AddLsn(TUNER_KEY, this);

        send(TunerConstants.GET_INFO);
    }


    @Override
    public Pane create() {
        logger.info( "tunerdev::create()");
        try {

            URL url = this.getClass().getResource("Tuner.fxml");
            FXMLLoader loader = new ECPFXMLLoader(url, new Object[0]);
            VBox box = loader.load();
            controller = loader.getController();
            ch_list = controller.ch_list;
            logger.info( "tunerdev:: innnnnnn create()");
            return box;
        } catch (IOException e) {
            e.printStackTrace();
            logger.severe("tunerdev::error:: " + e.toString());
        }
        // Reached only when the FXML fails to load, in which case controller and ch_list stay
        // unset.
        return null;
    }


    @Override
    public void OnStatusEventProcPB(GeneratedMessage pb) {
        logger.info("tunerdev::002Porc");

        // Notifications of any other message type are ignored.
        if(!(pb instanceof Ecs.DeviceNtf))
            return;

        logger.info("Tuner OnEventProcPB");
        String tuneState = ((Ecs.DeviceNtf)pb).getData().toStringUtf8();

        // Splitting on ':' also splits any colon inside the TS path. For example,
        // "1:474:3:1:0:0:/a/b.ts" gives 7 fields with path /a/b.ts. Fewer than 6 fields are logged
        // and the notification is dropped.
        String[] tuneState_data = tuneState.split(":");

        String ant;
        String freq;
        String mod;
        String sys;
        String country;
        String still_mode;
        String path = "";

        /* ant:freq:mod:sys:country:still_mode[:ts path] */
        if(tuneState_data.length < 6) {
            logger.severe("wrong format of received data. length=" + tuneState_data.length);
            logger.severe("received data = " + tuneState);
            return;
        }

        ant = tuneState_data[0];
        freq = tuneState_data[1];
        mod = tuneState_data[2];
        sys = tuneState_data[3];
        country = tuneState_data[4];
        still_mode = tuneState_data[5];

        if(tuneState_data.length == 6){
            logger.info("ts is null");
        } else {
            path = tuneState_data[6];
        }

        // With exactly 8 fields, the last field is joined back onto the path with ':'. With more
        // than 8 fields, only field 6 is used.
        if(tuneState_data.length == 8) {
            String emulConfigFilePath = tuneState_data[7];
            path += ":" + emulConfigFilePath;
        }

        logger.info("Received from ECS, ant="+ant+"   freq="+freq+"   mod="+mod+"\tsys="+sys+"   country="+country+"   still_mode="+still_mode+"   TS path="+path);

        // Both labels are reset before appending, so a second notification shows "System: DVB"
        // rather than "System: ATSCDVB".
        sysLabel = "System: ";
        countryLabel = "Country: ";
        // sys "0" selects ATSC, with country "0" as KOR and any other country as USA. sys "1"
        // selects DVB with EURO and an empty country label. Any other value returns before the
        // controller is touched.
        if(sys.equalsIgnoreCase("0"))
        {
            T_SYSTEM = TunerConstants.T_ATSC;
            sysLabel += "ATSC";
            if (country.equalsIgnoreCase("0")){
                T_COUNTRY = TunerConstants.C_KOR;
                countryLabel += "KOR";
            } else {
                T_COUNTRY = TunerConstants.C_USA;
                countryLabel += "USA";
            }
        }
        else if(sys.equalsIgnoreCase("1")){
            T_SYSTEM = TunerConstants.T_DVB;
            T_COUNTRY = TunerConstants.C_EURO;
            sysLabel += "DVB";
            countryLabel = "";
        }
        else{
            logger.info("ERROR : Not supported system");
            return;
        }

        logger.info("T_SYSTEM:"+T_SYSTEM+", T_COUNTRY: "+T_COUNTRY);
        controller.T_SYSTEM = T_SYSTEM;
        controller.T_COUNTRY = T_COUNTRY;
        logger.info("sysLabel::"+sysLabel+", countryLabel: "+countryLabel);
        this.controller.fxSystemLabel.setText(sysLabel);
        this.controller.fxCountryLabel.setText(countryLabel);


        boolean tunedFlag = true;
        // The combination ant 0, freq 0 and mod 13 is treated as the not-tuned state.
        if(ant.equalsIgnoreCase("0") && freq.equalsIgnoreCase("0") && mod.equalsIgnoreCase("13")) {
            logger.info("Not tuned yet!");
            tunedFlag = false;
        }
    }

    /**
     * Sends two monitor requests in order: first the info network command from createTunerMsg,
     * then the controller's usernet message.
     */
    private void send() {
        MessageSender.getInstance().sendMonitorReq(createTunerMsg());
        MessageSender.getInstance().sendMonitorReq(this.controller.createUsernetMsg());
    }

    /**
     * The action id doubles as its payload, so id 7 is sent with data "7".
     */
    public void send(int id) {
        logger.info("send() : action=" + id);
        send(id, Integer.toString(id));
    }

    public void send(int id, String data) {
        logger.info("send() : action=" + id + ", data" + data);
        // Every device request goes to the tuner device with 0 as the second argument.
        MessageSender.getInstance().sendDeviceReq("tuner", 0, id, data);
    }

    /**
     * Builds, through JsonUtil, an execute request for human-monitor-command whose command-line
     * argument is info network, tagged tuner.
     */
    private String createTunerMsg() {
        return JsonUtil.encodeMonitorString("execute",
                "human-monitor-command",
                "arguments",
                JsonUtil.encodeObject("command-line",
                        "info network"), "tuner");
    }

    /**
     * Returns true only if some row's frequency equals tuned_freq and tunedFlag is true. A
     * matching row becomes Play only when tunedFlag is set. If tunedAvail is false, every row is
     * first set to Stop. Non-matching rows always become Stop.
     */
    public boolean updateTunerList(boolean tunedFlag, String tuned_freq, boolean tunedAvail){
        boolean tunedSuccess = false;
        logger.info("ant="+tunedFlag+"  freq="+tuned_freq+"  tune="+tunedAvail+"   in updateTunerList()");
        ArrayList<TunerData> list =  TunerList.getInstance().getTunerList();
        // a runs 5, 12, 19 and so on, and a/7 gives indexes 0, 1, 2. For 3 rows the loop ends at
        // a=26, because 26 is not below 21, so each row is visited exactly once.
        for(int a = 5; a < list.size() * 7;a+=7){
            logger.info("a:"+a+"   index:" + (a/7) + "   " + list.get(a/7));
            int index = a/7;
            if (!tunedAvail){
                list.get(index).setTuned("Stop");
            }
            if(list.get(a/7).getFrequency().getValue().equals(tuned_freq)){
                logger.info("Matching a tune index="+index);
                if (tunedFlag){
                    list.get(index).setTuned("Play");
                    tunedSuccess = true;
                }
            }else{
                list.get(index).setTuned("Stop");
            }
        }
        /*Refresh channel list. */
        this.ch_list.initChannelList();
        /* Reload tuner table in main GUI */
        this.controller.removeTable();
        // This runs after the loop, so every row's tune state is already set when the channel list
        // and table are rebuilt.
        this.controller.loadTunerConfig();
        return tunedSuccess;
    }
}
