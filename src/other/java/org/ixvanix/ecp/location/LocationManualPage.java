/*
 * Builds the manual location panel, with four text fields for latitude, longitude, altitude and
 * horizontal accuracy, and keeps a location injected from it. Each field has a verify listener
 * that filters edits and a modify listener that enables the inject button only while
 * validateValues accepts all four. Pressing inject formats the values into a GeoLocation and
 * starts a java.util.Timer whose InjectTask pushes that location once a second until injection
 * fails or cancel calls stopTask. While a run is active, a later press only passes the new
 * location to the current injector through injectChange. The UI thread and the timer thread share
 * location, injector, timer, task and isStop.
 */
package org.ixvanix.ecp.location;

import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.ixvanix.ecp.location.core.injector.LocationInjector;
import org.ixvanix.ecp.location.core.protocol.GeoLocation;
import org.ixvanix.ecp.resources.ColorResources;
import org.ixvanix.ecp.utils.FormUtil;
import org.ixvanix.ecp.utils.LogUtil;
import org.ixvanix.ecp.widgets.ECPButton;

/**
 * manual location page
 */
public class LocationManualPage extends LocationPage {
  private static Logger logger = LogUtil.getECPLogger(LocationManualPage.class)
      .getLogger();

  private Text latitudeText;
  private Text longitudeText;
  private Text altitudeText;
  private Text accuracyText;

  private ECPButton injectButton;
  private ECPButton cancelButton;

  /**
   * Written on the UI thread when inject is pressed and read by InjectTask on the timer thread,
   * hence volatile.
   */
  volatile GeoLocation location;

  /**
   * Stays null until the first timer tick assigns a fresh LocationInjector; the inject handler
   * treats null as "no run started yet".
   */
  private volatile LocationInjector injector = null;
  private Timer timer;
  InjectTask task = null;
  /**
   * Set by stopTask, which runs on cancel or from the timer thread when an injection fails.
   * Cleared by startTask; together with injector it picks the inject button's branch.
   */
  boolean isStop = false;

  /**
   * Synchronized with stopTask because both can run at once, one from the UI thread and one from
   * the timer thread when an injection fails.
   */
  public synchronized void startTask() {
    // A cancelled Timer can't be reused, so any previous timer is cancelled and a fresh one is
    // always created.
    if (timer != null) {
      timer.cancel();
    }
    timer = new Timer();
    // A task is only created when none exists; the inject handler creates a new InjectTask first
    // because Timer.schedule throws IllegalStateException for a task that was already scheduled or
    // cancelled.
    if (task == null) {
      task = new InjectTask();
    }
    LocationInjector.getInstance().setMode("2", false);
    // The first run happens at once, then every 1000 ms until the timer is cancelled.
    timer.schedule(task, 0, 1000);
    isStop = false;
  }

  public synchronized void stopTask() {
    // Does nothing if no timer was ever created, so neither the mode nor isStop changes in that
    // case.
    if (timer != null) {
      timer.cancel();
      LocationInjector.getInstance().setMode("0", false);
      isStop = true;
    }
  }

  /**
   * Adds a coloured composite right after the title label. Its span of 3 doesn't fit beside the
   * title in the 3-column grid, so the title sits alone on the first row.
   */
  void createBorder() {
    Composite fg = FormUtil.createComposite(m_comp);
    fg.setBackground(ColorResources.CONTENTS_BORDER.getColor());
    GridData gd = FormUtil.createHGD(474, 1, 0, 0);
    gd.horizontalSpan = 3;
    fg.setLayoutData(gd);
  }

  /**
   * A null argument leaves that field's text as it is and only clears its selection; a non-null
   * one replaces the text.
   */
  protected void setLocation(String Latitude, String longitude, String altitude,
      String accuracy) {
    if (Latitude == null) {
      latitudeText.clearSelection();
    } else {
      latitudeText.setText(Latitude);
    }

    if (longitude == null) {
      longitudeText.clearSelection();
    } else {
      longitudeText.setText(longitude);
    }

    if (altitude == null) {
      altitudeText.clearSelection();
    } else {
      altitudeText.setText(altitude);
    }

    if (accuracy == null) {
      accuracyText.clearSelection();
    } else {
      accuracyText.setText(accuracy);
    }
  }

  protected GeoLocation getLocation() {
    return location;
  }

  /**
   * Non-empty text may be at most 9 characters, or 10 when the value is above 100. Example:
   * "123.45678" has 9 chars and a value above 100, so the limit is 10 and it returns true.
   * "12.3456789" has 10 chars with the limit 9, so it returns false. Text that isn't a number
   * makes parseDouble throw NumberFormatException.
   */
  protected boolean checkMaxTextLength(String text) {
    if (!text.isEmpty()) {
      int max = 9;
      double val = Double.parseDouble(text);
      if (val > 100) {
        max = 10;
      }
      if (text.length() > max) {
        return false;
      } else {
        return true;
      }
    } else {
      logger.info("text is empty");
      return false;
    }
  }

  @Override
  public void createView(Composite parent) {
    createComposite(parent);
    // Each data row has three cells: caption label, text field and a label showing the accepted
    // range.
    GridLayout gl = new GridLayout(3, false);
    gl.marginHeight = 0;
    gl.marginWidth = 0;
    m_comp.setLayout(gl);
    m_comp.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

    FormUtil.createLabel(m_comp, "Manual", LocationConstants.TITLE_FONT,
        LocationConstants.TITLE_COLOR, SWT.NONE);

    createBorder();

    FormUtil.createLabel(m_comp, "Latitude");
    latitudeText = FormUtil.createText(m_comp, "");
    latitudeText.addVerifyListener(new VerifyListener() {

      @Override
      public void verifyText(VerifyEvent arg0) {
        String oldS = latitudeText.getText();

        // chars holds only the inserted text, for the character filter; newS is the whole field as
        // it would look after the edit.
        char[] chars = arg0.text.toCharArray();
        String newS = oldS.substring(0, arg0.start) + arg0.text
            + oldS.substring(arg0.end);
        // Rejects an edit that inserts anything other than digits, '.', '+' or '-'. Once doit is
        // false, nothing below sets it back except the empty-result case.
        for (int i = 0; i < chars.length; i++) {
          if (!Character.isDigit(chars[i]) && chars[i] != '.' && chars[i] != '+'
              && chars[i] != '-') {
            arg0.doit = false;
            break;
          }
        }
        // Clearing the field is always allowed, so an empty field can be retyped from scratch.
        if (newS.isEmpty()) {
          arg0.doit = true;
          return;
        }
        chars = newS.toCharArray();
        try {
          // preNum becomes the index of the first '.', or stays 0 when there is none.
          int preNum = 0;
          double val = Double.valueOf(newS);
          for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '.') {
              preNum = i;
              break;
            }
          }
          // Limits the length after the first '.'. For "12.345678", 9 - 2 = 7, so it is kept; one
          // more digit gives 8 and is refused. Without a dot the whole string may have at most 7
          // characters, and the range is checked only when the length passes.
          if (chars.length - preNum > 7) {
            arg0.doit = false;
          } else {
            if ((val < -90) || (val > 90)) {
              arg0.doit = false;
            }
          }
        } catch (NumberFormatException e) {
          // Partial input that doesn't parse yet, such as "-" or "+", is let through while it
          // starts with a sign. Something like "." or "1.2." is refused.
          if (chars[0] != '-' && chars[0] != '+') {
            arg0.doit = false;
          }
        }
      }
    });
    // Re-checks all four fields on every text change, so the button reflects the whole form.
    latitudeText.addModifyListener(new ModifyListener() {

      @Override
      public void modifyText(ModifyEvent arg0) {
        injectButton.setEnabled(validateValues());
        return;
      }

    });
    FormUtil.createLabel(m_comp, "(-90 ~ +90)");

    FormUtil.createLabel(m_comp, "Longitude");
    longitudeText = FormUtil.createText(m_comp, "");
    // Same filter as latitude, with the range widened to -180..180.
    longitudeText.addVerifyListener(new VerifyListener() {

      @Override
      public void verifyText(VerifyEvent arg0) {
        String oldS = longitudeText.getText();

        char[] chars = arg0.text.toCharArray();
        String newS = oldS.substring(0, arg0.start) + arg0.text
            + oldS.substring(arg0.end);
        for (int i = 0; i < chars.length; i++) {
          if (!Character.isDigit(chars[i]) && chars[i] != '.' && chars[i] != '+'
              && chars[i] != '-') {
            arg0.doit = false;
            break;
          }
        }
        if (newS.isEmpty()) {
          arg0.doit = true;
          return;
        }
        chars = newS.toCharArray();
        try {
          int preNum = 0;
          double val = Double.valueOf(newS);
          for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '.') {
              preNum = i;
              break;
            }
          }
          if (chars.length - preNum > 7) {
            arg0.doit = false;
          } else {
            if ((val < -180) || (val > 180)) {
              arg0.doit = false;
            }
          }
        } catch (NumberFormatException e) {
          if (chars[0] != '-' && chars[0] != '+') {
            arg0.doit = false;
          }
        }
      }
    });
    longitudeText.addModifyListener(new ModifyListener() {

      @Override
      public void modifyText(ModifyEvent arg0) {
        injectButton.setEnabled(validateValues());
        return;
      }

    });
    FormUtil.createLabel(m_comp, "(-180 ~ +180)");

    FormUtil.createLabel(m_comp, "Altitude");
    altitudeText = FormUtil.createText(m_comp, "");
    // Same filter again, with altitude bounded to -300..100000.
    altitudeText.addVerifyListener(new VerifyListener() {

      @Override
      public void verifyText(VerifyEvent arg0) {
        String oldS = altitudeText.getText();

        char[] chars = arg0.text.toCharArray();
        String newS = oldS.substring(0, arg0.start) + arg0.text
            + oldS.substring(arg0.end);
        for (int i = 0; i < chars.length; i++) {
          if (!Character.isDigit(chars[i]) && chars[i] != '.' && chars[i] != '+'
              && chars[i] != '-') {
            arg0.doit = false;
            break;
          }
        }
        if (newS.isEmpty()) {
          arg0.doit = true;
          return;
        }
        chars = newS.toCharArray();
        try {
          int preNum = 0;
          double val = Double.valueOf(newS);
          for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '.') {
              preNum = i;
              break;
            }
          }
          if (chars.length - preNum > 7) {
            arg0.doit = false;
          } else {
            if ((val < -300) || (val > 100000)) {
              arg0.doit = false;
            }
          }
        } catch (NumberFormatException e) {
          if (chars[0] != '-' && chars[0] != '+') {
            arg0.doit = false;
          }
        }
      }
    });
    altitudeText.addModifyListener(new ModifyListener() {

      @Override
      public void modifyText(ModifyEvent arg0) {
        injectButton.setEnabled(validateValues());
        return;
      }

    });
    FormUtil.createLabel(m_comp, "(-300 ~ +100000)");

    FormUtil.createLabel(m_comp, "Horizontal Accuracy");
    accuracyText = FormUtil.createText(m_comp, "");
    // Same filter, with accuracy bounded to 0..100000. A leading sign still passes while the text
    // doesn't parse.
    accuracyText.addVerifyListener(new VerifyListener() {

      @Override
      public void verifyText(VerifyEvent arg0) {
        String oldS = accuracyText.getText();

        char[] chars = arg0.text.toCharArray();
        String newS = oldS.substring(0, arg0.start) + arg0.text
            + oldS.substring(arg0.end);
        for (int i = 0; i < chars.length; i++) {
          if (!Character.isDigit(chars[i]) && chars[i] != '.' && chars[i] != '+'
              && chars[i] != '-') {
            arg0.doit = false;
            break;
          }
        }
        if (newS.isEmpty()) {
          arg0.doit = true;
          return;
        }
        chars = newS.toCharArray();
        try {
          int preNum = 0;
          double val = Double.valueOf(newS);
          for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '.') {
              preNum = i;
              break;
            }
          }
          if (chars.length - preNum > 7) {
            arg0.doit = false;
          } else {
            if ((val < 0) || (val > 100000)) {
              arg0.doit = false;
            }
          }
        } catch (NumberFormatException e) {
          if (chars[0] != '-' && chars[0] != '+') {
            arg0.doit = false;
          }
        }
      }
    });
    accuracyText.addModifyListener(new ModifyListener() {

      @Override
      public void modifyText(ModifyEvent arg0) {
        injectButton.setEnabled(validateValues());
        return;
      }

    });
    FormUtil.createLabel(m_comp, "(0 ~ +100000)");

    // The buttons sit in their own 2-column composite added to parent, not to m_comp.
    Composite c = new Composite(parent, SWT.NONE);
    GridLayout gld = new GridLayout(2, false);
    gld.marginWidth = 0;
    c.setLayout(gld);
    GridData gdt = FormUtil.createFullGD();
    gdt.horizontalSpan = 2;
    c.setLayoutData(gdt);

    injectButton = FormUtil.createECPButton(c, "Inject Location", SWT.PUSH);
    injectButton.setLayoutData(new GridData(108, 22));

    cancelButton = FormUtil.createECPButton(c, "Cancel", SWT.PUSH);
    cancelButton.setLayoutData(new GridData(62, 22));

    injectButton.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        // A new run starts when none has ticked yet (injector null) or the last one was stopped.
        // Otherwise the live run is updated in the else branch.
        if (isStop || injector == null) {
          Double latitude = Double.parseDouble(latitudeText.getText().trim());
          Double longitude = Double.parseDouble(longitudeText.getText().trim());
          Double altitude = Double.parseDouble(altitudeText.getText().trim());
          Double accuracy = Double.parseDouble(accuracyText.getText().trim());
          logger.info("latitude: " + latitude + ", longitude: " + longitude
              + ", altitude: " + altitude + ", accuracy: " + accuracy);

          // LocationConstants.DF turns each parsed double into the string form GeoLocation is
          // built from.
          String latitude0 = LocationConstants.DF.format(latitude);
          String longitude0 = LocationConstants.DF.format(longitude);
          String altitude0 = LocationConstants.DF.format(altitude);
          String accuracy0 = LocationConstants.DF.format(accuracy);

          location = new GeoLocation(latitude0, longitude0, altitude0,
              accuracy0);
          timer = new Timer();
          // A fresh task is needed because the previous one may already have been scheduled on a
          // cancelled timer.
          task = new InjectTask();
          startTask();
          injectButton.setEnabled(false);
          cancelButton.setEnabled(true);
          // Marks this page as the active work page on the sheet while injection runs; cancel
          // passes false.
          m_sheet.SetActiveWorkPage(my, true);
        } else {
          // The timer keeps running and InjectTask reads the replaced location field on its next
          // tick, besides the direct injectChange below.
          injectButton.setEnabled(false);
          Double latitude = Double.parseDouble(latitudeText.getText().trim());
          Double longitude = Double.parseDouble(longitudeText.getText().trim());
          Double altitude = Double.parseDouble(altitudeText.getText().trim());
          Double accuracy = Double.parseDouble(accuracyText.getText().trim());
          logger.info("latitude: " + latitude + ", longitude: " + longitude
              + ", altitude: " + altitude + ", accuracy: " + accuracy);

          String latitude0 = LocationConstants.DF.format(latitude);
          String longitude0 = LocationConstants.DF.format(longitude);
          String altitude0 = LocationConstants.DF.format(altitude);
          String accuracy0 = LocationConstants.DF.format(accuracy);

          location = new GeoLocation(latitude0, longitude0, altitude0,
              accuracy0);
          injector.injectChange(location);
        }
      }
    });

    // Disabled at start because all fields are empty and would fail validateValues.
    injectButton.setEnabled(false);

    cancelButton.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        stopTask();
        // After stopping, inject is enabled again only if the current field values are still
        // valid.
        injectButton.setEnabled(validateValues());
        cancelButton.setEnabled(false);

        m_sheet.SetActiveWorkPage(my, false);
      }
    });

    cancelButton.setEnabled(false);
  }

  boolean validateValues() {
    // The pattern needs at least one trailing digit: ".5" and "-12" pass, while "5.", "-" and ""
    // fail. A failing pattern also disables the button here, while a value out of range only
    // returns false.
    if (!latitudeText.getText().matches("[+-]?[0-9]*[.]?[0-9]+")) {
      injectButton.setEnabled(false);
      return false;
    }
    double val = Double.parseDouble(latitudeText.getText());
    if (val > 90 || val < -90) {
      return false;
    }
    if (!longitudeText.getText().matches("[+-]?[0-9]*[.]?[0-9]+")) {
      injectButton.setEnabled(false);
      return false;
    }
    val = Double.parseDouble(longitudeText.getText());
    if (val > 180 || val < -180) {
      return false;
    }
    if (!altitudeText.getText().matches("[+-]?[0-9]*[.]?[0-9]+")) {
      injectButton.setEnabled(false);
      return false;
    }
    val = Double.parseDouble(altitudeText.getText());
    if (val > 100000 || val < -300) {
      return false;
    }
    // Accuracy allows only an optional '+', so any negative text fails before the range check.
    if (!accuracyText.getText().matches("[+]?[0-9]*[.]?[0-9]+")) {
      injectButton.setEnabled(false);
      return false;
    }
    val = Double.parseDouble(accuracyText.getText());
    if (val > 100000 || val < 0) {
      return false;
    }

    return true;
  }

  /**
   * 주입에 실패할 때까지 주기적으로 위치를 주입하는 작업
   */
  class InjectTask extends TimerTask {

    @Override
    public void run() {
      // Each tick creates a new LocationInjector and stores it in the shared field, which is what
      // makes later inject presses use injectChange.
      injector = new LocationInjector();
      // If injecting fails, stopTask cancels this timer from its own thread, sets the mode to "0"
      // and sets isStop, so the next press starts a new run.
      if (!injector.inject(location)) {
        stopTask();
      }
    }
  }
}
