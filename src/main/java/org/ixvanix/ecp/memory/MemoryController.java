/*
 * Binds the three low-memory radio buttons to MemoryModel's status in both directions. initialize
 * places the model's buttons in memoryGrid under one ToggleGroup. A status change selects the
 * matching button, and a user toggle stores the level in the model and sends it to vconf as a
 * write followed by a read. The model must come in through the constructor before initialize runs.
 */
package org.ixvanix.ecp.memory;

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

public class MemoryController implements Initializable {

    @FXML
    public GridPane memoryGrid;
    private TizenRadioButton hWarn, sWarn, normal;
    private MemoryModel model;

    /**
     * Codes 4, 2 and 1 each select a button. Any other value, such as the initial -1, leaves the
     * selection as it is.
     */
    ChangeListener<Number> statusChangeListener = new ChangeListener<Number>() {
        @Override
        public void changed(ObservableValue<? extends Number> ov, Number oldval, Number newVal) {
            if (newVal.intValue() == 4) {
                hWarn.setSelected(true);
            } else if (newVal.intValue() == 2) {
                sWarn.setSelected(true);
            } else if (newVal.intValue() == 1) {
                normal.setSelected(true);
            }
        }

    };

    ChangeListener<Toggle> toggleChangeListener = new ChangeListener<Toggle>() {
        @Override
        public void changed(ObservableValue<? extends Toggle> ov, Toggle oldvalue, Toggle newValue) {
            int status = -1;
            // The first selection in the group has no previous toggle and is skipped, so it
            // neither updates the model nor sends anything.
            if (oldvalue == null)
                return;

            // newValue is compared with each button. A toggle that matches none of the three
            // leaves status at -1, and that value is still stored and sent.
            if (newValue.equals(hWarn)) {
                status = 4;
            } else if (newValue.equals(sWarn)) {
                status = 2;
            } else if (newValue.equals(normal)) {
                status = 1;
            }

            // If a status change selected this button, setStatus repeats the same value and fires
            // no change event, but send still writes the level again.
            model.setStatus(status);
            send(status);

        }

    };

    public MemoryController(MemoryModel model) {
        this.model = model;
    }

    public void initialize(URL location, ResourceBundle resources) {

        ToggleGroup group = new ToggleGroup();
        group.selectedToggleProperty().addListener(toggleChangeListener);

        // The buttons come from the model, so MemoryPane.onShow selects these same instances. Each
        // one spans four columns from column 1, on rows 1, 3 and 5.
        hWarn = model.getHardWarn();
        hWarn.setHgap(18);
        hWarn.setToggleGroup(group);
        memoryGrid.add(hWarn, 1, 1, 4, 1);

        sWarn = model.getSoftWarn();
        sWarn.setHgap(18);
        sWarn.setToggleGroup(group);
        memoryGrid.add(sWarn, 1, 3, 4, 1);

        normal = model.getNormal();
        normal.setHgap(18);
        normal.setToggleGroup(group);
        memoryGrid.add(normal, 1, 5, 4, 1);

        // Attached last, after all three button fields are set, so a status change never reaches a
        // null button.
        model.getStatus().addListener(statusChangeListener);
    }

    /**
     * Blocks the calling thread for 50 ms between the write and the read request. An interrupt
     * prints the stack trace, and the read is still sent.
     */
    public void send(int level) {
        // write the new level to vconf
        MessageSender.getInstance().sendInjectorReq("vconf",
                30,
                1,
                "int\nmemory/sysman/low_memory\n" + level + "\n");
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // request the current value back
        MessageSender.getInstance().sendInjectorReq("vconf",
                30,
                0,
                "int\nmemory/sysman/low_memory\n"
                        + "\n");
    }
}
