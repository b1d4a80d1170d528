package org.ixvanix.ecp.appmanager;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.concurrent.TimeoutException;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import org.ixvanix.ecp.dialog.MessageBox;
import org.ixvanix.ecp.sdb.MultiLineReceiver;
import org.ixvanix.ecp.sdb.SDBCommandRejectedException;
import org.ixvanix.ecp.sdb.SDBHelperUtil;
import org.ixvanix.ecp.sdb.SDBNotExistException;
import org.ixvanix.ecp.string.ApplicationConstants;
import org.ixvanix.ecp.string.DeviceMessages;
import org.ixvanix.ecp.utils.LogUtil;

/**
 * FXML Controller class
 *
 * This AppManagerController implements Initializable.
 * FXML and resource bundle
 * will be populated first.
 */
public class AppManagerController implements Initializable
{
   /**
    * Button to uninstall selected apps in 
    * the table.
    */
   @FXML 
   Button buttonUninstall;
   /**
    * Button to Refresh table and display
    * changed app list.
    */
   @FXML 
   Button buttonRefresh;
   
   /**
    * Table view that contains app list
    */
   @FXML 
   TableView<AppData> tableAppList; 
   /**
    * First column for denoting package type
    */
   @FXML 
   TableColumn<AppData, String> columnType; 
   /**
    * Second column for denoting app name
    */
   @FXML 
   TableColumn<AppData, String> columnLabel; 
   /**
    * Third column for denoting package version
    */
   @FXML 
   TableColumn<AppData, String> columnVersion;
   
   /** Progress Indicator */
   private @FXML ProgressIndicator progressIndicator;
   // Logger
   private static Logger logger = LogUtil.getECPLogger(AppManagerController.class).getLogger();
   
   /** Observable list of data*/
   private final ObservableList<AppData> data
   = FXCollections.observableArrayList();
   
   // To parse Ls Command
   private static String patternLs = "\\[(.*?)\\]";
   /**
    * Matches one tab-separated pkgcmd -l line, e.g. "pkg_type [tpk]\tpkgid [org.a]\tname
    * [A]\tversion [1.0]" gives groups tpk, org.a, A, 1.0. The reluctant (.*?) stops each group at
    * the first ']'.
    */
   private static Pattern sLsPattern = Pattern.compile(".*pkg_type "+patternLs+
   "\tpkgid "+patternLs+
   "\tname "+patternLs+"\tversion "+patternLs+".*");

   /**
    * Written by the receivers in removeApp and isRemovable. isRemovable resets it to null after
    * reading it, so a later call does not see an old line.
    */
   private String shellResult = null;
   /**
    * Filled by refresh next to data. getPackageByid searches it.
    */
   private final ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
   
   @Override
   public void initialize(URL url, ResourceBundle rb)
   {
      // add refresh buttone css
      buttonRefresh.getStylesheets().add(getClass().getResource(
            AppConstants.REFRESH_BUTTON_CSS).toExternalForm());

      // Multiple selection lets one uninstall run over several rows.
      tableAppList.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
      tableAppList.setItems(data);
      
      // String for columnType
      columnType.setCellValueFactory(
            new PropertyValueFactory<AppData, String>("type"));
      // String for columnName
      columnLabel.setCellValueFactory(
            new PropertyValueFactory<AppData, String>("label"));
      // String for column Version
      columnVersion.setCellValueFactory(
            new PropertyValueFactory<AppData, String>("version"));

      // Stays disabled until a row is selected. The listener below only enables it, and
      // restoreItems disables it again.
      buttonUninstall.setDisable(true);
      
      tableAppList.getSelectionModel().selectedItemProperty().addListener(
            new ChangeListener<AppData>()
            {
                public void changed(
                      ObservableValue<? extends AppData> observable,
                      AppData oldValue,
                      AppData newValue)
                {
                   if(tableAppList.getSelectionModel().getSelectedItem() != null)
                   {
                      buttonUninstall.setDisable(false);
                   }
                }
            });

      refresh();
      
   }   

   /**
    * Remove package based on the AppInfo
    * @param appInfo AppInfo to remove.
    */
   public int removeApp(AppInfo appInfo)
   {
      // Only the first line of each batch is kept.
      MultiLineReceiver pkginfoReceiver =
            new MultiLineReceiver ()
      {
         @Override
         public void processNewLines(String[] lines)
         {
            shellResult = lines[0];
            logger.info("Remove: " + lines[0]);
         }
      };
      
      try
      {
         // execute remove command
         SDBHelperUtil.getInstance().executeShellCommand(String.format(
               AppConstants.PKG_TOOL_REMOVE_COMMAND,
               appInfo.getPkg_type(), appInfo.getPkgid()),
               pkginfoReceiver);
         // The receiver is closed on success and on every error path before returning.
         closeMultiLineReceiver(pkginfoReceiver);
      }
      catch (SDBNotExistException e)
      {
         closeMultiLineReceiver(pkginfoReceiver);
         return AppConstants.SDBSERVERISNOTEXIST;
      }
      catch (TimeoutException e)
      {
         closeMultiLineReceiver(pkginfoReceiver);
         logger.severe(e.getMessage());
         return AppConstants.TIMEOUTERROR;
      }
      catch (SDBCommandRejectedException e)
      {
         closeMultiLineReceiver(pkginfoReceiver);
         logger.severe(e.getMessage());
         return AppConstants.SDBCOMMANDREJECTEDERROR;
      }
      catch (IOException e)
      {
         closeMultiLineReceiver(pkginfoReceiver);
         logger.severe(e.getMessage());
         return AppConstants.IOERROR;
      }
      
      return AppConstants.SUCCESS;
   }
   
   /**
    * Given pkg name, searches appList,
    * returns corresponding AppInfo if any, or null
    * 
    * @param pkgid Package name to find.
    * @return Corresponding AppInfo to the given pkgid
    */
   public AppInfo getPackageByid(String pkgid)
   {
      // Linear search. The first match by pkgid wins, and null is returned when there is none.
      for (AppInfo appInfo : this.appList)
      {
         if (appInfo.getPkgid().equals(pkgid))
         {
            return appInfo;
         }
      }
      return null;
   }

   /**
    * Re-enables table and button after processing finishes.
    */
   private void restoreItems()
   {
      tableAppList.setDisable(false);
      buttonUninstall.setDisable(true);
      buttonRefresh.setDisable(false);
   }
   
   /**
    * Clearing the selection sets it to null, so the listener does not enable the uninstall button
    * again after restoreItems disables it.
    */
   private void restoreSelections()
   {
      tableAppList.getSelectionModel().clearSelection();
      restoreItems();
   }
   
   /**
    * Event Handler for Remove button.
    * 
    * @param event supplied by the button.
    * Packages that are currently selected will be
    * removed from the system.
    */
   public void onUninstallButtonClicked(ActionEvent event)
   {
      // immediately after activated, uninstall button, and refresh button becomes disabled
      buttonUninstall.setDisable(true);
      // Disabled before the thread starts so no second uninstall or refresh can begin while this
      // one runs.
      buttonRefresh.setDisable(true);
      tableAppList.setDisable(true);
      
      new Thread(new Runnable()
      {
         // Once set, it stays set; the loop ends at the first failed removal, and the selected
         // packages after it are not tried.
         String errorMsg = null;
         // The rows whose packages are gone; an error return drops these from the table.
         final ArrayList<AppData> removed = new ArrayList<AppData>();
         @Override
         public void run()
         {

            for (AppData appData : tableAppList.getSelectionModel().getSelectedItems())
            {
            
               // find applications 
               AppInfo app = getPackageByid(appData.getPkgId());
               if(app != null)
               { 
                  switch(removeApp(app))
                  {
                  case AppConstants.SUCCESS :
                     logger.info("Succeeded to uninstall.");
                     break;
                  case AppConstants.IOERROR :
                     errorMsg = DeviceMessages.getString("UninstallerDisplay.21");
                     break;
                  case AppConstants.SDBCOMMANDREJECTEDERROR :
                     errorMsg =DeviceMessages.getString("UninstallerDisplay.18");
                     break;
                  case AppConstants.TIMEOUTERROR :
                     errorMsg = DeviceMessages.getString("UninstallerDisplay.19");
                     break;
                  case AppConstants.MATCHINGAPPERROR :
                     errorMsg = DeviceMessages.getString("UninstallerDisplay.20");
                     break;
                  case AppConstants.SDBSERVERISNOTEXIST :
                     errorMsg = DeviceMessages.getString("UninstallerDisplay.22");
                     break;
                  default : 
                     logger.warning("Unknown Error");
                     errorMsg = DeviceMessages.getString("UninstallerDisplay.23");
                     break;
                  }
                  
                  if(errorMsg == null)
                  {
                     logger.info("uninstalled: "+appData.getLabel());
                     removed.add(appData);
                  }
                  else
                  {
                     // The error dialog and the control restore must run on the FX application
                     // thread.
                     Platform.runLater(new Runnable()
                     {
                        @Override
                        public void run()
                        {
                           MessageBox.error(errorMsg);
                           data.removeAll(removed);
                           restoreSelections();
                        }
                     });
                     // Returning skips data.removeAll below, so the failed row and the selected
                     // rows after it stay in the table; only the ones already removed go.
                     return;
                  }
               }
               else
               {
                  logger.warning("Cannot find matching app");
                  MessageBox.error(DeviceMessages.getString("UninstallerDisplay.20"));
                  // Unlike the error return above, break falls through to data.removeAll below.
                  break;                  
               }
            }
            
            // Runs only after every selected package was processed without an error return, on the
            // FX application thread, with a copy of the selection, which shrinks as rows go.
            Platform.runLater(new Runnable()
            {
               @Override
               public void run()
               {
                  data.removeAll(new ArrayList<AppData>(
                        tableAppList.getSelectionModel().getSelectedItems()));
                  restoreSelections();
               }
            });
         }
      }).start();
   }

   /**
    * Event Handler for Refresh button
    * Refreshes the package list by
    * executing command on the device machine.
    * 
    * @param event supplied by the refresh button
    */
   public void onRefreshButtonClicked(ActionEvent event)
   {
      refresh();
   }
   
   private void closeMultiLineReceiver(MultiLineReceiver multiLineReceiver)
   {
      if(multiLineReceiver != null)
      {
         try
         {
            multiLineReceiver.close();
         }
         catch (IOException e)
         {
            logger.warning(e.getMessage());
         }
         multiLineReceiver = null;
      }
   }
   
   /**
    * Check if package is removable or not by
    * checkng pkginfo.
    * 
    * @param pkgid Package id to check if it is removable
    * @return true if removable, false otherwise
    */
   public boolean isRemovable(String pkgid)
   {
      // Stays false on any exception and on any output that matches neither removable message.
      boolean rc = false;
      
      MultiLineReceiver pkginfoReceiver =
            new MultiLineReceiver ()
      {
         @Override
         public void processNewLines(String[] lines)
         {
            shellResult = lines[0];
         }
      };
      
      try
      {
         // 1. execute command
         SDBHelperUtil.getInstance().executeShellCommand(String.format(
               AppConstants.PKG_TOOL_REMOVABLE_CHECK_COMMAND, pkgid),
               pkginfoReceiver);
      }
      catch (SDBNotExistException e)
      {
         // Exceptions are shown but not rethrown; execution continues to close the receiver and
         // parse any result.
         MessageBox.error(e.getMessage());
         rc = false;
      }
      catch (SDBCommandRejectedException e)
      {
         logger.severe(e.getMessage());
         MessageBox.error(ApplicationConstants.EMULATOR_NOT_READY);
         rc = false;
      }
      catch (TimeoutException e)
      {
         e.printStackTrace();
         MessageBox.error(AppConstants.FAIL_REMOVE + DeviceMessages
               .getString("UninstallerDisplay.15") + e.getMessage());
         rc = false;
      }
      catch (IOException e)
      {
         e.printStackTrace();
         MessageBox.error(AppConstants.FAIL_REMOVE + DeviceMessages
               .getString("UninstallerDisplay.15") + e.getMessage());
         rc = false;
      }
      
      // 2. close receiver
      closeMultiLineReceiver(pkginfoReceiver);
      
      // 3. parse result
      if(shellResult != null)
      {
         // The output must equal a localized string exactly. Any other line is logged and treated
         // as not removable.
         if(shellResult.equals(AppConstants.REMOVAVLE0))
         {
            rc = false;
         }
         else if(shellResult.equals(AppConstants.REMOVAVLE1))
         {
            rc = true;
         }
         else
         {
            logger.severe("wrong message: "+shellResult);
         }
         shellResult = null;
      }
      
      return rc;
   }
   
   /**
    * Refreshes the table by getting package list
    * from the device machine. Non-removable packages
    * are not counted.
    */
   public void refresh()
   {
      // The indicator's parent is shown as well, when it is attached.
      if (progressIndicator.getParent() != null)
      {
         progressIndicator.getParent().setVisible(true);
      }

      progressIndicator.setVisible(true);
      // immediately after call, items has been cleared and disabled during getting app list
      tableAppList.getItems().clear();
      appList.clear();
      tableAppList.setDisable(true);
      buttonRefresh.setDisable(true);


      final MultiLineReceiver refreshReceiver =
            new MultiLineReceiver()
      {
         
         @Override
         public void processNewLines(String[] lines)
         {
            for (String string : lines)
            {
               final Matcher matcher = sLsPattern.matcher(string);
               if(!matcher.matches())
               {
                  logger.info("not matched: "+string);
               }
               else
               {
                  // Runs one pkginfo command per matched line inside the listing callback.
                  // Packages not reported removable are left out of both lists.
                  if(isRemovable(matcher.group(AppConstants.PKG_ID)))
                  {
                     AppInfo appInfo =
                           new AppInfo(matcher.group(AppConstants.PKG_TYPE),
                                 matcher.group(AppConstants.PKG_ID),matcher.group(AppConstants.PKG_NAME),matcher.group(AppConstants.PKG_VER));
                     appList.add(appInfo);
                     // The table's list is changed on the FX application thread only.
                     Platform.runLater(new Runnable()
                     {
                        @Override
                        public void run()
                        {
                           data.add(
                                 new AppData(
                                       matcher.group(AppConstants.PKG_TYPE),
                                       matcher.group(AppConstants.PKG_ID),
                                       matcher.group(AppConstants.PKG_NAME),
                                       matcher.group(AppConstants.PKG_VER)));
                        }
                     });
                     logger.info("refreshing");
                  }
               }
            }
         }
      };

      // The listing runs off the FX thread so the window stays responsive while pkgcmd runs.
      new Thread(new Runnable()
      {
         String errorMsg = null;
         @Override
         public void run()
         {
            try
            {
               SDBHelperUtil.getInstance().executeShellCommand(AppConstants.PKG_TOOL_LIST_COMMAND,
                       refreshReceiver);
            }
            catch (SDBNotExistException e)
            {
               logger.warning(e.getMessage());
               errorMsg = e.getMessage();
            }
            catch(SDBCommandRejectedException e)
            {
               logger.severe("SDBCommandRejectedException:" +e.getMessage());
               errorMsg = ApplicationConstants.EMULATOR_NOT_READY;
            }
            catch (TimeoutException e)
            {
               logger.severe("TimeoutException: " +e.getMessage());
               errorMsg = AppConstants.FAIL_REFRESH + DeviceMessages
                     .getString("UninstallerDisplay.15") + e.getMessage();
            }
            catch(IOException e)
            {
               logger.severe("IOException: " +e.getMessage());
               errorMsg = AppConstants.FAIL_REFRESH + DeviceMessages
                     .getString("UninstallerDisplay.15") + e.getMessage();            }
            finally
            {
               // close receiver
               closeMultiLineReceiver(refreshReceiver);
               
               // In finally so the controls are re-enabled and the indicator hidden both on
               // success and after every error. runLater moves these updates onto the FX thread.
               Platform.runLater(new Runnable()
               {
                  @Override
                  public void run()
                  {
                     buttonRefresh.setDisable(false);
                     buttonUninstall.setDisable(true);
                     tableAppList.setDisable(false);
                     if (progressIndicator.getParent() != null)
                     {
                        progressIndicator.getParent().setVisible(false);
                     }
                     progressIndicator.setVisible(false);
                     if (errorMsg != null)
                     {
                           MessageBox.error(errorMsg);
                     }
                  }
               });
            }
         }
      }).start();
   }
}
