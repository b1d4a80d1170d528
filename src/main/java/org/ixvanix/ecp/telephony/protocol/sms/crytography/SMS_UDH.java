/*
 * Holds one concatenation header: a type, a 16-bit message reference, the total segment count and
 * this segment's sequence number. EncodeMsg writes the reference, total and sequence number into
 * each concatenation element.
 */
package org.ixvanix.ecp.telephony.protocol.sms.crytography;

class SMS_UDH {

  private char  udhType;
  private short msgRef;
  private char  totalSeg;

  public SMS_UDH() {

  }

  public SMS_UDH(char Type, short ref, char total_seg, char seq_num) {
    udhType = Type;
    msgRef = ref;
    totalSeg = total_seg;
    seqNum = seq_num;
  }

  public char getUdhType() {
    return udhType;
  }

  public void setUdhType(char udhType) {
    this.udhType = udhType;
  }

  public short getMsgRef() {
    return msgRef;
  }

  public void setMsgRef(short msgRef) {
    this.msgRef = msgRef;
  }

  public char getTotalSeg() {
    return totalSeg;
  }

  public void setTotalSeg(char totalSeg) {
    this.totalSeg = totalSeg;
  }

  public char getSeqNum() {
    return seqNum;
  }

  public void setSeqNum(char seqNum) {
    this.seqNum = seqNum;
  }

  private char seqNum;
}
