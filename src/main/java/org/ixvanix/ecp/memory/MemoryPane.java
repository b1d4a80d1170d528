/*
 * Popup pane for the low-memory setting. onCreate registers the pane for vconf events and asks for
 * the current level. OnEventProcPB turns each group 30 notification into a card description and a
 * model status, and the controller mirrors that status in the radio buttons. create loads
 * Memory.fxml with the model handed to ECPFXMLLoader, and onShow reselects the button that matches
 * the stored status.
 */
package org.ixvanix.ecp.memory;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.net.URL;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.Pane;

import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.ECPFXMLLoader;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

public class MemoryPane extends ECPPopupPane {

    private MemoryModel model = new MemoryModel();

    public void onCreate() {
        // Registered before the read request is sent, so the reply notification reaches this pane.
        EventMgr.getInstance().AddLsn("vconf", this);

        MessageSender.getInstance().sendInjectorReq("vconf",
                30,
                0,
                "int\nmemory/sysman/low_memory\n"
                        + "\n");
    }

    public void onShow() {

        // Reapplies the stored level on each show, because the status listener fires only on
        // changes. A status of -1 selects nothing.
        int status = model.getStatus().get();
        if (status == 4) {
            model.getHardWarn().setSelected(true);
        } else if (status == 2) {
            model.getSoftWarn().setSelected(true);
        } else if (status == 1) {
            model.getNormal().setSelected(true);
        }
    }

    public Pane create() {

        Pane root = null;
        URL location = getClass().getResource("/org/ixvanix/ecp/memory/Memory.fxml");
        // The model is passed in an array to ECPFXMLLoader. A load failure is rethrown as an
        // unchecked exception.
        FXMLLoader loader = new ECPFXMLLoader(location, new Object[] { model });

        try {
            root = loader.load();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return root;
    }

    public void OnEventProcPB(String strAppInfo, GeneratedMessage message) {

        if (message instanceof Ecs.InjectorNtf) {
            Ecs.InjectorNtf vconf = (Ecs.InjectorNtf) message;
            if (30 == vconf.getGroup()) {
                String val = vconf.getData().toStringUtf8();
                // Data "4" maps to 4, "2" maps to 2, and any other text maps to 1 (Normal).
                // Setting the same status again fires no change event.
                if (val.equals(Integer.toString(4))) {
                    model.setStatus(4);
                    this.setCardDescription("Hard Warning");
                } else if (val.equals(Integer.toString(2))) {
                    this.setCardDescription("Soft Warning");
                    model.setStatus(2);
                } else {
                    this.setCardDescription("Normal");
                    model.setStatus(1);
                }
            }
        }
    }
}
