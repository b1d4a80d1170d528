/*
 * Holds a message's data coding scheme, starting at the defaults in the class comment. Only the
 * alphabet has a setter, so every other field keeps its initial value. DecodeMsg sets the alphabet
 * from the DCS octet, and ProtocolBuilder.sendMSG switches it to UCS2.
 */
package org.ixvanix.ecp.telephony.protocol.sms.crytography;

/**
 * The data coding scheme of a message (3GPP TS 23.038): by default the general coding group, no
 * compression, no message class, the default 7-bit alphabet.
 */
public class TapiNetTextCodingScheme {

  private int     codingGroupType = EnumConstants.TAPI_NETTEXT_CODGRP_SM_GENERAL_DCS;
  private boolean bCompressed;
  private boolean bMsgClassSet;
  private int     classType       = EnumConstants.TAPI_NETTEXT_CLASS_NONE;
  private int     alphabetType    = EnumConstants.TAPI_NETTEXT_ALPHABET_DEFAULT;
  private boolean bMsgIndActive;
  private int     waitingType;
  private int     codingGroup;
  private int     code;

  public int getCodingGroupType() {
    return codingGroupType;
  }

  public boolean isbCompressed() {
    return bCompressed;
  }

  public boolean isbMsgClassSet() {
    return bMsgClassSet;
  }

  public int getClassType() {
    return classType;
  }

  public int getAlphabetType() {
    return alphabetType;
  }

  /**
   * DecodeMsg picks its text reader by this value: DEFAULT unpacks septets, UCS2 reads UTF-16BE,
   * and any other value reads octets as ISO-8859-1.
   */
  public void setAlphabetType(int alphabetType) {
    this.alphabetType = alphabetType;
  }

  public boolean isbMsgIndActive() {
    return bMsgIndActive;
  }

  public int getWaitingType() {
    return waitingType;
  }

  public int getCodingGroup() {
    return codingGroup;
  }

  public int getCode() {
    return code;
  }

}
