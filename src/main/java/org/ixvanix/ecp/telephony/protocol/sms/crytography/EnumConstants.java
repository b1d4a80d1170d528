package org.ixvanix.ecp.telephony.protocol.sms.crytography;

public class EnumConstants {

  /**
   * DELIVER and DELIVER_REPORT share 0, like the other pairs, because the message type is read
   * with the transfer direction; the value fills bits 0-1 of the first octet.
   */
  public static final int  SMS_TPDU_DELIVER                                          = 0;
  public static final int  SMS_TPDU_DELIVER_REPORT                                   = 0;
  public static final int  SMS_TPDU_SUBMIT                                           = 1;
  public static final int  SMS_TPDU_SUBMIT_REPORT                                    = 1;
  public static final int  SMS_TPDU_STATUS_REPORT                                    = 2;
  public static final int  SMS_TPDU_COMMAND                                          = 2;
  public static final int  SMS_PDU_INVALID_TYPE                                      = 3;

  /// numbering plan identification
  public static final int  NUMBERING_PLAN_IDENTIFICATION_UNKNOWN                     = 0;
  /**
   * Written into the low nibble of the TON/NPI octet.
   */
  public static final int  NUMBERING_PLAN_IDENTIFICATIN_ISDN_TELEPHONE               = 1;

  /* ///////////////////////////////////////////////////////////////////////////////////
   * / Coding Scheme\(Refer to 3GPP TS 23.038)
   * //////////////////////////////////////////////////////////////////////////////////
   */

  /** Coding Group ID */
  public static final int  TAPI_NETTEXT_CODGRP_SM_GENERAL_DCS                      =  0; ///< For SMS \(Coding group "00xx")
  public static final int  TAPI_NETTEXT_CODGRP_CB_GENERAL_LANG                     =  1; ///< Coding Group "0001 xxxx"
  public static final int  TAPI_NETTEXT_CODGRP_CB_ALPHA                            =  2; ///< Coding Group "0010 xxxx"
  public static final int  TAPI_NETTEXT_CODGRP_CB_RES1                             =  3; ///< Coding Group "0011 xxxx"
  public static final int  TAPI_NETTEXT_CODGRP_CB_RES2                             =  4; ///< Coding Group "0100 xxxx"
  public static final int  TAPI_NETTEXT_CODGRP_SM_AUTO_DELETION                    =  5; ///< SMS Coding group \("0101 xxxx")
  public static final int  TAPI_NETTEXT_CODGRP_CB_GENERAL_DCS                      =  6; ///< Coding Group "0110 xxxx"
  public static final int  TAPI_NETTEXT_CODGRP_SM_WAITING_DISCARD                  =  7; ///< Coding Group "1100 xxxx"
  public static final int  TAPI_NETTEXT_CODGRP_SM_WAITING_STORE                    =  8; ///< Coding Group "1101 xxxx" for default character set
  public static final int  TAPI_NETTEXT_CODGRP_SM_WAITING_STORE_UCS2               =  9; ///< Coding Group "1110 xxxx" for UCS2 character set
  public static final int  TAPI_NETTEXT_CODGRP_CB_WAP                              = 10;  ///< Coding Group "1001xxxx"
  public static final int  TAPI_NETTEXT_CODGRP_SM_CLASS_CODING                     = 11;  ///< SMS Coding group \(" 1111 xxxx"), Coding group \("11110xxx", Bit0 reserved=0)
  public static final int  TAPI_NETTEXT_CODGRP_CB_CLASS_CODING                     = 12;  ///< Coding Group \(Data Coding/Message Handling - Class Coding for CBS)
  public static final int  TAPI_NETTEXT_CODGRP_SM_RESERVED                         = 13;
  public static final int  TAPI_NETTEXT_CODGRP_MAX                                 = 14;

  /** Waiting type */
  public static final int  TAPI_NETTEXT_WAITING_VOICE_MSG                          = 0;
  public static final int  TAPI_NETTEXT_WAITING_FAX_MSG                            = 1;
  public static final int  TAPI_NETTEXT_WAITING_EMAIL_MSG                          = 2;
  public static final int  TAPI_NETTEXT_WAITING_OTHER_MSG                          = 3;
  public static final int  TAPI_NETTEXT_WAITING_MAX                                = 4;

  /** Alphabet type \(3GPP 23.038 4. Other bit settings) */
  public static final int  TAPI_NETTEXT_ALPHABET_DEFAULT                           = 0; ///< default alphabet\(7bit)
  public static final int  TAPI_NETTEXT_ALPHABET_8BIT                              = 1; ///< 8 bit data
  public static final int  TAPI_NETTEXT_ALPHABET_UCS2                              = 2; ///< UCS2 \(16bit)
  public static final int  TAPI_NETTEXT_ALPHABET_KSC5601                           = 3; ///< Korean \(16bit)
  public static final int  TAPI_NETTEXT_ALPHABET_MAX                               = 4;

  /** Class type \(3GPP 23.038 4. Other bit settings, bit0 and bit1)*/
  public static final int  TAPI_NETTEXT_CLASS_0                                    = 0; ///< class 0
  public static final int  TAPI_NETTEXT_CLASS_1                                    = 1; ///< class 1 Default meaning: ME-specific.
  public static final int  TAPI_NETTEXT_CLASS_2                                    = 2; ///< class 2 SIM-specific message.
  public static final int  TAPI_NETTEXT_CLASS_3                                    = 3; ///< class 3 TE-specific
  /**
   * CLASS_NONE adds no class bits to the DCS.
   */
  public static final int  TAPI_NETTEXT_CLASS_NONE                                 = 4; ///< No message class
  public static final int  TAPI_NETTEXT_CLASS_MAX                                  = 5;

  /** Validity Period type \(3GPP 23.040) */
  public static final int  TAPI_NETTEXT_VP_NOT_USED                                = 0;
  public static final int  TAPI_NETTEXT_VP_RELATIVE                                = 2;
  public static final int  TAPI_NETTEXT_VP_ABSOLUTE                                = 3;
  public static final int  TAPI_NETTEXT_VP_ENHANCED                                = 1;
  public static final int  TAPI_NETTEXT_VP_MAX                                     = 4;

  /** Validity Period Relative Time \(3GPP 23.040) */
  public static final int  TAPI_NETTEXT_VP_REL_1H                                  = 0;
  public static final int  TAPI_NETTEXT_VP_REL_6H                                  = 1;
  public static final int  TAPI_NETTEXT_VP_REL_12H                                 = 2;
  public static final int  TAPI_NETTEXT_VP_REL_1D                                  = 3;
  public static final int  TAPI_NETTEXT_VP_REL_1W                                  = 4;
  public static final int  TAPI_NETTEXT_VP_REL_1M                                  = 5;
  public static final int  TAPI_NETTEXT_VP_REL_MAX                                 = 6;

  public static final int  TAPI_NETTEXT_SMDATA_SIZE_MAX                            = 255;
  public static final int  TAPI_NETTEXT_ADDRESS_LEN_MAX                            = 255;
  /**
   * Sizes the timestamp scratch array; only its first 7 octets are used.
   */
  public static final int  TAPI_NETTEXT_SCADDRESS_LEN_MAX                          = 20;


  /** TONs \(Type Of Number) */
  public static final int  SIM_TON_INTERNATIONAL                                   = 0x1;
  public static final int  SIM_TON_ALPHA_NUMERIC                                   = 0x5;

  /** Value */
  public static final int  SIM_SMSP_ADDRESS_LEN                                    = 20;
}
