/*
 * Carries the user data bytes with their length, a header count and one concatenation header. Both
 * constructors take the length from the array, but setData leaves it unchanged. headerCnt starts
 * at 0, so the encoder writes concatenation elements only after setHeaderCnt is called. The
 * one-argument constructor leaves smsUDH null.
 */
package org.ixvanix.ecp.telephony.protocol.sms.crytography;

public class SmsUserData {

  private int     length;
  private byte[]  data;

  private int     headerCnt;
  private SMS_UDH smsUDH;

  public SmsUserData(byte[] data) {
    this.data = data;
    this.length = this.data.length;
  }

  public SmsUserData(byte[] data, char type, short ref, char total_seg,
      char seq_num) {
    this.data = data;
    this.length = this.data.length;
    this.smsUDH = new SMS_UDH(type, ref, total_seg, seq_num);
  }

  public void setSMSUDH(char type, short ref, char total_seg, char seq_num) {
    this.smsUDH = new SMS_UDH(type, ref, total_seg, seq_num);
  }

  public int getHeaderCnt() {
    return headerCnt;
  }

  public void setHeaderCnt(int headerCnt) {
    this.headerCnt = headerCnt;
  }

  public SMS_UDH getSmsUDH() {
    return smsUDH;
  }

  public void setSmsUDH(SMS_UDH smsUDH) {
    this.smsUDH = smsUDH;
  }

  public int getLength() {
    return length;
  }

  public void setLength(int length) {
    this.length = length;
  }

  public byte[] getData() {
    return data;
  }

  public void setData(byte[] data) {
    this.data = data;
  }

}
