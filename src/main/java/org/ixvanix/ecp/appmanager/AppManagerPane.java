/*
 * Builds the app manager popup by loading AppManager.fxml through ECPFXMLLoader and keeps the
 * controller that the loader creates. onCreate registers this pane with EventMgr under
 * "Uninstaller", and OnEventProc logs the "return" string of each event payload it receives.
 */
package org.ixvanix.ecp.appmanager;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;

import org.json.simple.JSONObject;
import org.ixvanix.ecp.sock.EventMgr;
import org.ixvanix.ecp.utils.ECPFXMLLoader;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.views.popup.ECPPopupPane;

public class AppManagerPane extends ECPPopupPane
{
   private Logger logger = LogUtil.getECPLogger(AppManagerPane.class).getLogger();
   
   AppManagerController controller;
   
   public void onCreate()
   {
      EventMgr.getInstance().AddLsn("Uninstaller", this);
   }

   @Override
   public Pane create()
   {
      // Controls are in the FXML
      FXMLLoader loader;
      GridPane rt;

      try
      {
         URL resourceUrl = getClass().getResource(AppConstants.FXML);
         loader = new ECPFXMLLoader(resourceUrl);
         // The root of AppManager.fxml must be a GridPane, or this assignment throws ClassCastException.
         rt = loader.load();
         controller = loader.getController();

      }
      catch (IOException exc)
      {
         logger.warning(exc.getMessage());
         // A failed load is logged and yields null instead of a pane, leaving controller as it
         // was.
         return null;
      }

      return rt;

   }

   public void OnEventProc(String event_string, JSONObject chunk)
   {
      // The cast throws ClassCastException if the "return" value is not a String.
      String content = (String)chunk.get("return");
      logger.info(content);
   }

}
