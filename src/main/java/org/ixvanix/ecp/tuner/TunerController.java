/*
 * Drives a JavaFX tuner configuration screen: it fills an editable table of tuner rows from a
 * configuration file, writes the whole table back to that file after every cell edit or checkbox
 * toggle, and sends tuner commands through MessageSender. initialize wires the column factories,
 * locates the config file, creates the system-specific TunerTable and loads the rows, in that
 * order, because loading needs both the path and the channel list. Each loaded row goes into
 * tunerList, which the table displays, and a parallel TunerData goes into the TunerList singleton,
 * whose channels searchEmptyChannel scans. Button handlers open another file, save a copy under a
 * new path, reload the current file, or switch the still image on or off.
 */
package org.ixvanix.ecp.tuner;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.stage.FileChooser;
import javafx.util.Callback;

import org.ixvanix.ecp.VMInfo;
import org.ixvanix.ecp.control.TizenToggleButton;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.FilePath;
import org.ixvanix.ecp.utils.JsonUtil;
import org.ixvanix.ecp.utils.LogUtil;

public class TunerController implements Initializable {

    /**
     * System-specific table helper, built once by createTunerTable and told the current config
     * path whenever that path changes.
     */
    private TunerTable table;

    /**
     * Last row built by loadTunerConfig; it is reassigned for each row and then appended to
     * tunerList.
     */
    TunerData tData;


    @FXML
    HBox fx_status_toggle;

    @FXML
    Label fxConfigLabel;

    @FXML
    Label fxSystemLabel;

    @FXML
    Label fxCountryLabel;
    @FXML
    Label fxStillImage;

    @FXML
    TableView<TunerData> fxTunerTable;

    @FXML
    TableColumn<TunerData, String> fxNum;

    @FXML
    TableColumn<TunerData, String> fxOnAir;

    @FXML
    TableColumn<TunerData, String> fxCarrier;

    @FXML
    TableColumn<TunerData, String> fxModul;

    @FXML
    TableColumn<TunerData, String> fxChannel;

    @FXML
    TableColumn<TunerData, String> fxFreq;

    @FXML
    TableColumn<TunerData, Boolean> fxAir;

    @FXML
    TableColumn<TunerData, String> fxFile;

    @FXML
    Button fxNewBtn;

    @FXML
    Button fxLoadBtn;

    @FXML
    Button fxSaveasBtn;

    @FXML
    Button fxAddBtn;

    @FXML
    Button fxRemoveBtn;

    /**
     * Backing list of the table; writeTunerConfig serialises exactly these rows, in display order.
     */
    ObservableList<TunerData> tunerList = FXCollections.observableArrayList();
    ObservableList<String> cbValues = FXCollections.observableArrayList("1", "2", "3");
    ObservableList<Boolean> cblist = FXCollections.observableArrayList(true, true, true);

    @FXML
    private TextField fxHostDirTxt;

    /**
     * Channel list shared with the table helper; createTunerTableItem adds each loaded PTC to it,
     * and openTunerConfig resets it before a reload.
     */
    TunerChannelList ch_list;

    /**
     * Path that all loads and writes use; saveTunerConfigAs changes it only for the duration of
     * its one write.
     */
    private String tunerConfigFilePath;

    /**
     * Created lazily on first use, then shared by the Save As, New and Browse handlers.
     */
    private FileChooser fileChooser;

    TunerPane tPane = new TunerPane();

    /**
     * Broadcast system and country codes; the system selects the table helper and the country is
     * passed to reading and to frequency lookup.
     */
    int T_SYSTEM;
    int T_COUNTRY;

    String sysLabel;
    String countryLabel;
    private String StillStatus;

    TizenToggleButton status_extinput;
    Label stillImg;
    private static Logger logger = LogUtil.getECPLogger(TunerController.class).getLogger();

    @FXML
    private Label fxTitleLab;
    private boolean isInitialize = false;
    private boolean isMount = false;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        logger.info("devuser::initialize()");
        logger.info("devuser::setCellValueFactory::start");


        fxTunerTable.setEditable(true);


        fxTunerTable.setColumnResizePolicy(TableView.UNCONSTRAINED_RESIZE_POLICY);


        // The checkbox binds to a fresh property that copies the row's air flag, so a toggle
        // reaches the row only through this listener, which stores the value and rewrites the
        // whole file.
        fxAir.setCellValueFactory(new javafx.util.Callback<TableColumn.CellDataFeatures<TunerData, Boolean>, ObservableValue<Boolean>>() {

            @Override
            public ObservableValue<Boolean> call(TableColumn.CellDataFeatures<TunerData, Boolean> param) {
                TunerData td = param.getValue();
                SimpleBooleanProperty b = new SimpleBooleanProperty(td.getAir().get());
                b.addListener(new ChangeListener<Boolean>() {

                    @Override
                    public void changed(ObservableValue<? extends Boolean> arg0, Boolean oldV, Boolean newV) {

                        td.setAir(newV);
                        writeTunerConfig();
                    }

                });
                return b;
            }
        });

        fxAir.setCellFactory(new Callback<TableColumn<TunerData, Boolean>, TableCell<TunerData, Boolean>>() {

            @Override
            public TableCell<TunerData, Boolean> call(TableColumn<TunerData, Boolean> param) {
                CheckBoxTableCell cb = new CheckBoxTableCell();
                cb.setAlignment(Pos.CENTER);
                return cb;
            }
        });
        fxAir.setEditable(true);

        // The on-air column has a value factory but no edit handler, so the row cannot change it
        // from here.
        fxOnAir.setCellValueFactory(cellData -> cellData.getValue().getTune());


        // Cellvalue Setting : Carrier
        fxCarrier.setCellValueFactory(cellData -> cellData.getValue().getCarrier());
        fxCarrier.setMinWidth(80);
        fxCarrier.setEditable(true);
            fxCarrier.setCellFactory(TextFieldTableCell.forTableColumn());
            fxCarrier.setOnEditCommit(
                    new EventHandler<TableColumn.CellEditEvent<TunerData, String>>() {
                        @Override
                        public void handle(TableColumn.CellEditEvent<TunerData, String> t) {
                            (t.getTableView().getItems().get(
                                    t.getTablePosition().getRow())
                            ).setCarrier(t.getNewValue());

                            // Every committed cell edit rewrites the complete file from tunerList,
                            // not just the changed row.
                            writeTunerConfig();
                        }
                    });


        // Cellvalue Setting : Modulation
        fxModul.setCellValueFactory(cellData -> cellData.getValue().getModulation());
        fxModul.setMinWidth(80);
        fxModul.setEditable(true);
            fxModul.setCellFactory(TextFieldTableCell.forTableColumn());
            fxModul.setOnEditCommit(
                    new EventHandler<TableColumn.CellEditEvent<TunerData, String>>() {
                        @Override
                        public void handle(TableColumn.CellEditEvent<TunerData, String> t) {
                            (t.getTableView().getItems().get(
                                    t.getTablePosition().getRow())
                            ).setModulation(t.getNewValue());

                            writeTunerConfig();
                        }
                    });

        // Cellvalue Setting : Channel
        fxChannel.setCellValueFactory(cellData -> cellData.getValue().getChannel());
        fxChannel.setMinWidth(80);
        fxChannel.setEditable(true);
        fxChannel.setCellFactory(TextFieldTableCell.forTableColumn());
        fxChannel.setOnEditCommit(
                new EventHandler<TableColumn.CellEditEvent<TunerData, String>>() {
                    @Override
                    public void handle(TableColumn.CellEditEvent<TunerData, String> t) {
                        (t.getTableView().getItems().get(
                                t.getTablePosition().getRow())
                        ).setChannel(t.getNewValue());
                        writeTunerConfig();
                    }
                }
        );

        // Cellvalue Setting : Frequency
        fxFreq.setCellValueFactory(cellData -> cellData.getValue().getFrequency());
        fxFreq.setMinWidth(80);
        fxFreq.setEditable(true);
        fxFreq.setCellFactory(TextFieldTableCell.forTableColumn());
        fxFreq.setOnEditCommit(
                new EventHandler<TableColumn.CellEditEvent<TunerData, String>>() {
                    @Override
                    public void handle(TableColumn.CellEditEvent<TunerData, String> t) {
                        (t.getTableView().getItems().get(
                                t.getTablePosition().getRow())
                        ).setFrequency(t.getNewValue());
                        writeTunerConfig();
                    }
                }
        );


        // Cellvalue Setting : File
        fxFile.setCellValueFactory(cellData -> cellData.getValue().getTSFile());
        fxFile.setMinWidth(80);
        fxFile.setEditable(true);
        fxFile.setCellFactory(TextFieldTableCell.forTableColumn());
        fxFile.setOnEditCommit(
                new EventHandler<TableColumn.CellEditEvent<TunerData, String>>() {
                    @Override
                    public void handle(TableColumn.CellEditEvent<TunerData, String> t) {
                        (t.getTableView().getItems().get(
                                t.getTablePosition().getRow())
                        ).setTSFile(t.getNewValue());
                        writeTunerConfig();
                    }
                }
        );

        fxFile.setMinWidth(100);


        fxTunerTable.setEditable(true);

        // The path must be found and ch_list created before createTunerTable, since it hands both
        // to the helper and loadTunerConfig reads the path and fills ch_list.
        findTunerConfigFile();
        ch_list = new TunerChannelList();
        try {
            createTunerTable();

        }
        catch (Exception e) {
            e.printStackTrace();
            logger.severe("devuser::error:: " + e.toString());
        }

        try {
            status_extinput = new TizenToggleButton("ON", "OFF");

            status_extinput.setOn(false);

            stillImg = new Label("   Still Image");

            fx_status_toggle.getChildren().add(stillImg);
            fx_status_toggle.getChildren().add(status_extinput);

        } catch (Exception e){
            e.printStackTrace();
            logger.severe("devuser::error2:: " + e.toString());
        }

        // The result of searchEmptyChannel is not used after this point.
        int empty_num=searchEmptyChannel();
    }

    /**
     * Builds the system-specific helper and fills the table; the null guard makes repeated calls
     * no-ops, so the rows are loaded only once here.
     */
    private void createTunerTable() {
        if (null != table) {
            return;
        }

        // 0: ATSC, 1: DVB
        if (T_SYSTEM == TunerConstants.T_ATSC) {
            table = new TunerTableATSC();
        logger.severe("devuser::ATSC");

        }
        else if (T_SYSTEM == TunerConstants.T_DVB) {
            table = new TunerTableDVB();
        }

        // The helper receives system, country and channel list before createTunerTable and the
        // path afterwards, and loading runs last, once it is fully set up.
        table.setSystemCountry(T_SYSTEM, T_COUNTRY);
        table.setTunerChannelList(ch_list);

        table.setTunerLogger(logger);
        table.createTunerTable();
        table.setTunerConfigFilePath(tunerConfigFilePath);
        loadTunerConfig();
        fxTunerTable.setItems(tunerList);
        fxConfigLabel.setText(tunerConfigFilePath);
    }

    /**
     * Builds a monitor command that asks for "info network" as a human-monitor-command; nothing in
     * this class sends it.
     */
    public String createUsernetMsg() {
        return JsonUtil.encodeMonitorString("execute", "human-monitor-command", "arguments",
                JsonUtil.encodeObject("command-line", "info network"), "Network");
    }

    public void onClickSaveasBtn(ActionEvent action) {

        logger.severe("Load");

        if (null == fileChooser) {
            fileChooser = new FileChooser();
        }
        // A cancelled dialog yields null, which saveTunerConfigAs treats as nothing to do.
        File file = fileChooser.showSaveDialog(null);
        saveTunerConfigAs(file);
    }

    /**
     * Writes the current rows to the chosen file without switching the working file: the path is
     * swapped in, written, then restored on both the field and the helper.
     */
    void saveTunerConfigAs(File file) {
        String path = (file != null) ? file.getPath() : null;
        logger.info("selected :" + path);

        if (path != null) {
            String preTunerConfigFilePath = tunerConfigFilePath;
            tunerConfigFilePath = path;
            try{
                table.setTunerConfigFilePath(tunerConfigFilePath);
            }
            catch (Exception e) {
                e.printStackTrace();
                logger.severe(e.toString());
            }
            // writeTunerConfig reads the field, so the swap must come before this call and the
            // restore after it.
            writeTunerConfig();
            tunerConfigFilePath = preTunerConfigFilePath;
            table.setTunerConfigFilePath(tunerConfigFilePath);

            logger.info("save path:" + path);

        }
    }


    public void onClickNewBtn(ActionEvent action) {

        logger.severe("Load");

        if (null == fileChooser) {
            fileChooser = new FileChooser();
        }
        // Despite the button's name this opens an existing file, and cancelling leaves the current
        // configuration untouched.
        File file = fileChooser.showOpenDialog(null);
        if (file == null) {
            return;
        }
        openTunerConfig(file);
    }

    /**
     * Switches the working file to the chosen one: the label is updated, the table cleared, the
     * channel list reset, the new file loaded and the device told the new path via CHANGE_CONF.
     */
    void openTunerConfig(File file) {
        String path = file.getPath();
        logger.severe("selected: " + path);
        tunerConfigFilePath = path;
        fxConfigLabel.setText(tunerConfigFilePath);

        // Clearing before loading keeps the new file's rows from appending to the old ones.
        removeTable();
        ch_list.initChannelList();
        loadTunerConfig();
        if (file != null) {
            fxTunerTable.setItems(tunerList);
        }

        send(TunerConstants.CHANGE_CONF, tunerConfigFilePath);

    }

    @FXML
    public void onClickMountBtn(ActionEvent action) {
        // Reloads the current file from disk, discarding the rows now shown; ch_list is not reset
        // here, unlike openTunerConfig.
        removeTable();
        loadTunerConfig();
    }
    @FXML
    public void onClickStillOnBtn(ActionEvent event) {
        // The still-image state is sent as a flag followed by a colon, "1:" for on and "0:" for
        // off.
        send(TunerConstants.STILL_INFO, "1"+":");
    }
    public void onClickStillOffBtn(ActionEvent event) {
        send(TunerConstants.STILL_INFO, "0"+":");
    }
    @FXML
    public void onClickBrowseBtn(ActionEvent action) {

        if (null == fileChooser) {
            fileChooser = new FileChooser();
        }
        File file = fileChooser.showOpenDialog(null);

        if (file != null) {
            fxHostDirTxt.setText(file.getAbsolutePath());

        }
    }

    @FXML
    public void onClickFileItem(ActionEvent event) {

        logger.info("============================");
    }

    public void removeTable() {
        // Removing the list from itself empties it; the same list instance stays bound to the
        // table.
        tunerList.removeAll(tunerList);
        fxTunerTable.setItems(tunerList);

    }


    /**
     * Each row from TunerConfiguration is expected to have seven fields in the order written by
     * writeTunerConfig: air flag, tune, carrier, modulation, channel (PTC), frequency and TS file.
     */
    public void loadTunerConfig() {
        try {
            logger.severe("tunerConfigFilePath: "+tunerConfigFilePath);
            for (String[] data : TunerConfiguration.getInstance().readTunerConfig(tunerConfigFilePath, T_COUNTRY)) {
                String tsfile = data[6];

                for(int k=0; k<data.length; k++){
                    logger.severe("data["+k+"]= "+data[k]);
                }
                // The TS file path from findTsFile is only logged; the row keeps the file named in
                // data[6].
                logger.severe(findTsFile());
                Boolean ant=false;
                try{
                    // Only "1" marks the row as on air; "0", an empty field or anything else gives
                    // false.
                    if(data[0].equalsIgnoreCase("1"))
                        ant = true;

                    tData = new TunerData(
                            ant,
                            data[1],
                            data[2],
                            data[3],
                            data[4],
                            data[5],
                            tsfile
                    );
                    // A second TunerData for the same row goes to the TunerList singleton and
                    // ch_list; if its PTC is not numeric, parseInt throws, the catch below logs
                    // it, and tData is still added to the table.
                    createTunerTableItem(true, data[0], data[1], data[2], data[3], data[4], data[5], tsfile);
                }catch (Exception e) {
                    e.printStackTrace();
                    logger.severe(e.toString());
                }

                try{
                    // Appended even when the item call above failed, since it sits in a separate
                    // try.
                    tunerList.add(tData);
                    // listeners registered without any action
                    tData.getTSFile().addListener((observable, oldValue, newValue) -> { });
                    fxCountryLabel.addEventHandler(MouseEvent.MOUSE_CLICKED, (event) -> { });


                } catch (Exception e){
                    e.printStackTrace();
                    logger.severe(e.toString());
                }

            }
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Exception", e);
        }
    }

    private void findTunerConfigFile() {
        // Called once from initialize, so the working path starts as whatever TunerConfiguration
        // reports.
        tunerConfigFilePath = TunerConfiguration.getInstance().findTunerConfigFile();
    }

   /**
    * Builds the path of a fixed TS file inside this VM's folder under the VMs directory, for
    * example vms/<vmName>/KBS1_news.ts.
    */
   private String findTsFile() {
   String vmName = VMInfo.getInstance().getVMName();
   String path = FilePath.getInstance().getVmsPath() + File.separator + vmName;
   String tsFile = path + File.separator + "KBS1_news.ts";
   logger.info("tsfile: "+tsFile);
   return tsFile;
   }


    /**
     * Every tuner command goes to the "tuner" device with 0 as the second argument; the other send
     * overloads only format the value.
     */
    public static void send(int commandId, String commandValue) {
        logger.info("send() : action=" + commandId + ", data" + commandValue);
        MessageSender.getInstance().sendDeviceReq("tuner", 0, commandId, commandValue);
    }

    public void send(int commandId, String tune, String carrier, String ch_num) {
        // Joins the fields with colons and a trailing colon, e.g. tune "1", carrier "A", channel
        // "5" gives "1:A:5:".
        String value = tune+":"+carrier+":"+ch_num+":";
        logger.info("send() : data="+value);
        send(commandId, value);
    }

    public void send(int commandId) {
        logger.info("send() : action=" + commandId);
        // Sends the command id as its own decimal value, e.g. id 7 sends "7".
        send(commandId, Integer.toString(commandId));
    }

    /**
     * Registers a row in the TunerList singleton and ch_list; with create false only the PTC is
     * kept and the other text fields are blank.
     */
    private void createTunerTableItem(boolean create, String ant, String tune, String carrier, String mod, String ptc_num, String freq, String tsFile) {
        boolean ant_int;
        // Exact match on "1", so the result agrees with loadTunerConfig's case-insensitive check
        // for the values "1" and "0".
        if("1".equals(ant))
            ant_int= true;
        else
            ant_int=false;


        TunerData data;
        if (create) {
                        data = new TunerData(
                            ant_int,
                            tune,
                            carrier,
                            mod,
                            ptc_num,
                            freq,
                            tsFile
                            );
        }else {
                        data = new TunerData(
                            ant_int,
                            "",
                            "",
                            "",
                            ptc_num,
                            "",
                            ""
                            );
        }


        // Registration happens before parseInt, so a non-numeric PTC is still added to both lists
        // before the exception.
        TunerList.getInstance().addTunerList(data);
        ch_list.ptcAdd(ptc_num);
        // Frequency is derived from country, the carrier's channel type and the PTC, then truncated
        // to an int string, dropping any fraction.
        double  frequency = TunerPtc.getFrequency(T_COUNTRY, TunerPtc.getChannelType(carrier), Integer.parseInt(ptc_num));
        // For example, a computed 473.25 is stored as "473".
        data.setFrequency(String.valueOf((int) frequency));
    }


    /**
     * Returns the lowest channel number from 2 upward that no TunerList entry uses, e.g. channels
     * "2", "3" and "x" give 4, and an empty list gives 2.
     */
    private int searchEmptyChannel(){
        int file_num=2;
        while(hasChannel(file_num)){
            file_num++;
        }

        return file_num;
    }

    /**
     * Entries whose channel text is not an integer are skipped instead of failing the search.
     */
    private boolean hasChannel(int file_num){
        int ch_int = 0;

        for(TunerData data : TunerList.getInstance().getTunerList()){
            try{
                ch_int = Integer.parseInt(data.getChannel().getValue());
            }catch(NumberFormatException e){
                continue;
            }
            if(file_num==ch_int){
                return true;
            }
        }
        return false;
    }


    /**
     * Rebuilds every row from tunerList in display order and hands all of them to
     * TunerConfiguration, so the file always mirrors the whole table; the air flag is written as
     * "1" or "0".
     */
    public void writeTunerConfig() {
        try {
            List<String[]> rows = new ArrayList<String[]>();
            for (TunerData data : tunerList) {
                rows.add(new String[] { data.getAir().getValue() ? "1" : "0", data.getTune().getValue(),
                        data.getCarrier().getValue(), data.getModulation().getValue(), data.getChannel().getValue(),
                        data.getFrequency().getValue(), data.getTSFile().getValue() });
            }
            // An IOException is only logged, leaving the edited rows in memory but not on disk.
            TunerConfiguration.getInstance().writeTunerConfig(tunerConfigFilePath, rows);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "IOException", e);
        }
    }

}
