package org.ixvanix.ecp.telephony.protocol.sms.crytography;

/**
 * A phone number with its type of number and numbering plan; a leading '+' makes it
 * international.
 */
public class SmsAddressInfo {

  private int    ton;
  private int    npi;
  /**
   * Starts empty rather than null, so isInternationalCall can be called before any number is set
   * and returns false.
   */
  private String diallingNum = "";

  public boolean isInternationalCall() {
    return diallingNum.startsWith("+");
  }

  public int getTon() {
    return ton;
  }

  public void setTon(int ton) {
    this.ton = ton;
  }

  public int getNpi() {
    return npi;
  }

  public void setNpi(int npi) {
    this.npi = npi;
  }

  public String getDiallingNum() {
    return diallingNum;
  }

  public void setDiallingNum(String diallingNum) {
    this.diallingNum = diallingNum;
  }

}
