/*
 * Holds the SMS-DELIVER fields that EncodeMsg reads: message type and flags for the first octet,
 * originator address, timestamp, coding scheme, an optional application port and user data. Both
 * constructors create fresh address, timestamp and coding-scheme objects. User data starts null
 * and must be set before encoding.
 */
package org.ixvanix.ecp.telephony.protocol.sms.crytography;

public class TPDU_SMS_DELIVER {

  private int                          msgType;
  private boolean                      mms;    // more messages to send
  private boolean                      rp;     // reply path
  private boolean                      udhi;   // user data header indicator
  private boolean                      sri;    // status report indication
  /**
   * When true, the UCS2 encoding path adds a port addressing element built from port.
   */
  private boolean                      ported;

  private SmsAddressInfo               orgAddr;

  private byte                         pId;    // protocol identifier
  private TmDateTime                   scts;

  private TapiNetTextCodingScheme tcs;

  private int                          udl;
  /**
   * Written by EncodeMsg as both destination and source port, high octet first.
   */
  private short                        port;

  private SmsUserData                  userData;

  /**
   * Port value meaning "no port".
   */
  private final int OutofBound = -1;

  public TPDU_SMS_DELIVER() {
    orgAddr = new SmsAddressInfo();
    scts = new TmDateTime();
    tcs = new TapiNetTextCodingScheme();
  }

  /**
   * Any port other than -1, including 0, sets ported; the value is stored either way.
   */
  public TPDU_SMS_DELIVER(short port) {
    if (port != OutofBound) {
      ported = true;
    }
    this.port = port;
    orgAddr = new SmsAddressInfo();
    scts = new TmDateTime();
    tcs = new TapiNetTextCodingScheme();
  }

  public void setTapiNetTextCodingScheme(TapiNetTextCodingScheme tcs) {
    this.tcs = tcs;
  }

  public void setUserData(SmsUserData userData) {
    this.userData = userData;
  }

  public void setSmsAddressInfo(SmsAddressInfo orgAddr) {
    this.orgAddr = orgAddr;
  }

  public boolean isUdhi() {
    return udhi;
  }

  public void setUdhi(boolean udhi) {
    this.udhi = udhi;
  }

  public short getPort() {
    return port;
  }

  /**
   * Changing the port does not change ported; setPorted must be called separately.
   */
  public void setPort(short port) {
    this.port = port;
  }

  public int getMsgType() {
    return msgType;
  }

  public void setMsgType(int msgType) {
    this.msgType = msgType;
  }

  public boolean isMms() {
    return mms;
  }

  public void setMms(boolean mms) {
    this.mms = mms;
  }

  public boolean isRp() {
    return rp;
  }

  public void setRp(boolean rp) {
    this.rp = rp;
  }

  public boolean isSri() {
    return sri;
  }

  public void setSri(boolean sri) {
    this.sri = sri;
  }

  public boolean isPorted() {
    return ported;
  }

  public void setPorted(boolean ported) {
    this.ported = ported;
  }

  public SmsAddressInfo getOrgAddr() {
    return orgAddr;
  }

  public void setOrgAddr(SmsAddressInfo orgAddr) {
    this.orgAddr = orgAddr;
  }

  public byte getpId() {
    return pId;
  }

  public void setpId(byte pId) {
    this.pId = pId;
  }

  public TmDateTime getScts() {
    return scts;
  }

  public void setScts(TmDateTime scts) {
    this.scts = scts;
  }

  public TapiNetTextCodingScheme getTcs() {
    return tcs;
  }

  public void setTcs(TapiNetTextCodingScheme tcs) {
    this.tcs = tcs;
  }

  public int getUdl() {
    return udl;
  }

  public void setUdl(int udl) {
    this.udl = udl;
  }

  public SmsUserData getUserData() {
    return userData;
  }

  public int getOutofBound() {
    return OutofBound;
  }

}
