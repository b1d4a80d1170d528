/*
 * Holds one tuner table row as JavaFX string and boolean properties for on-air state, tune state,
 * carrier, modulation, channel, frequency and TS file. FXML can build it through the @NamedArg
 * constructor, and TunerPane.updateTunerList later rewrites its tune state through setTuned. The
 * setters swap in a new property object instead of changing the current one's value. A caller
 * holding a property from an earlier getter keeps the old value, so it must call the getter again
 * after a setter.
 */
package org.ixvanix.ecp.tuner;

import java.util.logging.Logger;

import javafx.beans.NamedArg;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;

import org.ixvanix.ecp.utils.LogUtil;

public class TunerData {
    private static Logger logger = LogUtil.getECPLogger(TunerData.class).getLogger();
    private CheckBox airCb;
    private SimpleBooleanProperty air;
    private SimpleStringProperty ch_on;
    private SimpleStringProperty tune;
    private SimpleStringProperty carrier;
    private SimpleStringProperty modulation;
    private SimpleStringProperty frequency;
    private SimpleStringProperty ch_num;
    private SimpleStringProperty tsfile;

    public TunerData(
            @NamedArg("fxAir") Boolean fxAir,
            @NamedArg("fxOnAir") String onAir,
            @NamedArg("fxCarrier") String carrierName,
            @NamedArg("fxModul") String modul,
            @NamedArg("fxChannel") String channel,
            @NamedArg("fxFreq") String freq,
            @NamedArg("fxFile") String file) {
        logger.severe("tunerdev::TunerData");
        logger.severe("tunerdev::air"+fxAir);
        air = new SimpleBooleanProperty(this, "fxAir", fxAir.booleanValue());
        airCb = new CheckBox();
        // The tune state starts from fxOnAir and is stored under the property name onAir, which
        // setTuned keeps.
        tune = new SimpleStringProperty(this, "onAir", onAir) ;
        carrier = new SimpleStringProperty(this, "carrier", carrierName);
        modulation = new SimpleStringProperty(this, "modul", modul);
        ch_num = new SimpleStringProperty(this, "channel", channel);
        frequency = new SimpleStringProperty(this, "freq", freq);
        tsfile = new SimpleStringProperty(this, "tsfile", file);
    }

    public SimpleBooleanProperty getAir() {
        return air;
    }
    /**
     * Unlike the other setters, the replacement property here has no bean or name, and a null
     * argument throws when it is unboxed.
     */
    public void setAir(Boolean air) {
        this.air = new SimpleBooleanProperty(air.booleanValue());
    }

    CheckBox ch_on_CB;
    public CheckBox getOnAir() {
        return ch_on_CB;
    }

    /**
     * ch_on is not created by the constructor, so setOnOff must run before this getter reads its
     * value.
     */
    public SimpleStringProperty getOnOff() {
        logger.severe("tunerdev::ch_on:: " + ch_on.getValue());
        return ch_on;
    }
    public void setOnOff(String onOff){
        ch_on = new SimpleStringProperty(this, "ch_on", onOff);
    }

    public SimpleStringProperty getTune() {
        logger.severe("tunerdev::tune:: " + tune.getValue());
        return tune;
    }
    /**
     * TunerPane.updateTunerList calls this with "Play" or "Stop" for each row.
     */
    public void setTuned(String tuned) {
        tune = new SimpleStringProperty(this, "onAir", tuned);
    }

    public SimpleStringProperty getCarrier() {
        return carrier;
    }
    public void setCarrier(String carrierName) {
        carrier = new SimpleStringProperty(this, "carrier", carrierName);
    }

    public SimpleStringProperty getModulation() {
        return modulation;
    }
    public void setModulation(String modulation) {
        this.modulation = new SimpleStringProperty(this, "modultation", modulation);
    }

    public SimpleStringProperty getChannel() {
        return ch_num;
    }
    public void setChannel(String channel) {
        ch_num = new SimpleStringProperty(this, "channel", channel);
    }

    /**
     * TunerPane.updateTunerList compares this value with the tuned frequency as an exact string
     * match.
     */
    public SimpleStringProperty getFrequency() {
        logger.severe("tunerdev::freq:: " + frequency.getValue());
        return frequency;
    }
    public void setFrequency(String freq) {
        frequency = new SimpleStringProperty(this, "freq", freq);
    }

    /**
     * This label object is kept, and only its text changes, so a reference to it stays current
     * after setTSFileLabel.
     */
    Label tsfileLabel = new Label();
    public Label getTSFileLabel() {return tsfileLabel;}
    public void setTSFileLabel(String text) {tsfileLabel.setText(text);}

    private SimpleStringProperty tsfilePath;
    public SimpleStringProperty getTSFile() {return tsfile;}
    public void setTSFile(String file) {tsfile = new SimpleStringProperty(this, "tsfile", file);}

}
