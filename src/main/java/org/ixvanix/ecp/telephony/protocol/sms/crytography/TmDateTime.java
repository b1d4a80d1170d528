/*
 * Captures the local date and time once and reads every field from that one instant, so the
 * getters stay consistent however late they are called.
 */
package org.ixvanix.ecp.telephony.protocol.sms.crytography;

import java.time.LocalDateTime;

/**
 * A time stamp, taken when the object is made.
 */
public class TmDateTime {

  private LocalDateTime time = LocalDateTime.now();

  public int getYear() {
    return time.getYear();
  }

  /**
   * Counts months from 1 to 12.
   */
  public int getMonth() {
    return time.getMonthValue();
  }

  public int getDay() {
    return time.getDayOfMonth();
  }

  public int getHour() {
    return time.getHour();
  }

  public int getMinute() {
    return time.getMinute();
  }

  public int getSecond() {
    return time.getSecond();
  }

}
