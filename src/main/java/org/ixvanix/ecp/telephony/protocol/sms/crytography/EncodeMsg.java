/*
 * Encodes an SMS-DELIVER TPDU into a char array that holds one octet per element.
 * EncodeSmsDeliverTpdu lays out the whole TPDU. Every helper writes at the shared cursor field
 * index and advances it, so the helpers must run in the order the octets appear. Addresses are
 * written as BCD digits or packed 7-bit text. The coding scheme and the timestamp each have their
 * own encoder, and the user data is written by one of three alphabet paths. The caller's address
 * objects are modified, because their TON and NPI are set during encoding.
 */
package org.ixvanix.ecp.telephony.protocol.sms.crytography;

import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import org.ixvanix.ecp.string.DeviceMessages;
import org.ixvanix.ecp.utils.LogUtil;

/**
 * SMS deliver TPDU encoding
 * 
 *
 */
public class EncodeMsg {

    /**
     * Write cursor into the output array, shared by every encoding method. It is reset at the
     * start of each EncodeSmsDeliverTpdu call. On success its final value is the number of octets
     * written.
     */
    private int                index;
    Logger                     logger = LogUtil.getECPLogger(EncodeMsg.class)
                                              .getLogger();

    /**
     * Writes, in order: destination address, first octet, originator address, PID, DCS, seven
     * timestamp octets, then UDL and user data. Returns the number of chars filled, or -1 when
     * either address fails to encode. The caller must size outEncodedData for the whole TPDU; a
     * short array raises ArrayIndexOutOfBoundsException.
     */
    public int EncodeSmsDeliverTpdu(SmsAddressInfo destAddr,
            TPDU_SMS_DELIVER tpdu_sms, char outEncodedData[], int PId, int RP) {
        // Scratch buffer for the timestamp; only its first seven elements are filled and copied.
        char[] smsSCtsTemp = new char[EnumConstants.TAPI_NETTEXT_SCADDRESS_LEN_MAX
                + 1];
        this.index = 0;
        char[] dstNum;
        char[] orgNum;

        dstNum = null;
        orgNum = null;

        // For international numbers the first character of the dialling number is dropped, and TON
        // and NPI are both set to 1, giving type-of-address 0x91. These setters change the
        // caller's destAddr.
        if (destAddr.isInternationalCall()) {
            destAddr.setNpi(EnumConstants.NUMBERING_PLAN_IDENTIFICATIN_ISDN_TELEPHONE);
            destAddr.setTon(EnumConstants.SIM_TON_INTERNATIONAL);
            dstNum = destAddr.getDiallingNum().substring(1).toCharArray();
        } else {
            // Otherwise TON is 0 and NPI is unknown, so the type-of-address octet becomes 0x80 and
            // every character is encoded.
            destAddr.setNpi(EnumConstants.NUMBERING_PLAN_IDENTIFICATION_UNKNOWN);
            destAddr.setTon(0);
            dstNum = destAddr.getDiallingNum().toCharArray();
        }

        // Encode Destination address into outEncodedData
        if (!SmsUtilEncodeAddrField_sca(outEncodedData, dstNum, dstNum.length,
                destAddr.getTon(), destAddr.getNpi())) {
            return -1;
        }

        // First octet: message type in the low bits, then 0x04, 0x20, 0x40 and 0x80 for the four
        // flags. For example, type 0 with UDHI and reply path set gives 0xC0.
        outEncodedData[this.index] = (char) tpdu_sms.getMsgType();
        outEncodedData[this.index] |= tpdu_sms.isMms() ? 0x04 : 0x00;
        outEncodedData[this.index] |= tpdu_sms.isSri() ? 0x20 : 0x00;
        outEncodedData[this.index] |= tpdu_sms.isUdhi() ? 0x40 : 0x00;
        outEncodedData[this.index] |= tpdu_sms.isRp() ? 0x80 : 0x00;

        this.index++;

        // The originator address gets the same TON/NPI treatment, written back into the tpdu's own
        // address object.
        if (tpdu_sms.getOrgAddr().isInternationalCall()) {
            tpdu_sms.getOrgAddr().setNpi(
                    EnumConstants.NUMBERING_PLAN_IDENTIFICATIN_ISDN_TELEPHONE);
            tpdu_sms.getOrgAddr().setTon(
                    EnumConstants.SIM_TON_INTERNATIONAL);
            orgNum = tpdu_sms.getOrgAddr().getDiallingNum().substring(1)
                    .toCharArray();
        } else {
            tpdu_sms.getOrgAddr().setNpi(EnumConstants.NUMBERING_PLAN_IDENTIFICATION_UNKNOWN);
            tpdu_sms.getOrgAddr().setTon(0);
            orgNum = tpdu_sms.getOrgAddr().getDiallingNum().toCharArray();
        }

        // Unlike the first address, this helper writes the digit count as the length octet; for
        // example, 11 digits give 0x0B.
        if (!SmsUtilEncodeAddrField_dst(outEncodedData, orgNum,
                orgNum.length, tpdu_sms
                        .getOrgAddr().getTon(), tpdu_sms.getOrgAddr().getNpi())) {
            return -1;
        }

        // PId is written as given, so only values 0-255 fit in one octet.
        outEncodedData[this.index++] = (char) PId;

        /* Encode DCS */
        char codingScheme = SmsUtilEncodeDCS(tpdu_sms.getTcs());

        outEncodedData[this.index++] = codingScheme;

        // Fills seven swapped-nibble BCD octets, which are copied into the output below.
        SmsUtilEncodeTimeStamp(tpdu_sms.getScts(), smsSCtsTemp);

        for (int i = 0; i < 7; i++) {
            outEncodedData[this.index++] = smsSCtsTemp[i];
        }

        // UDL and user data depend on the alphabet. For the default alphabet UDL counts characters
        // (septets); for 8-bit and UCS2 it counts octets.
        switch (tpdu_sms.getTcs().getAlphabetType()) {
        case EnumConstants.TAPI_NETTEXT_ALPHABET_DEFAULT:
            // UDL here is the character count, while SmsUtilPackGSMCode writes only ceil(7n/8)
            // octets. For example, 10 characters give UDL 10 and 9 octets.
            outEncodedData[this.index++] = (char) tpdu_sms.getUserData()
                    .getLength();
            SmsUtilPackGSMCode(outEncodedData,
                    new String(tpdu_sms.getUserData().getData()).toCharArray());
            break;
        // ISO-8859-1 maps each byte 0-255 to the char of the same value, so the bytes reach the
        // output unchanged.
        case EnumConstants.TAPI_NETTEXT_ALPHABET_8BIT:
            outEncodedData[this.index++] = (char) tpdu_sms.getUserData()
                    .getLength();
            SmsUtilPackGSM8Code(outEncodedData,
                    new String(tpdu_sms.getUserData().getData(), StandardCharsets.ISO_8859_1).toCharArray());

            break;
        // UCS2 path: reserves the UDL octet, plus a UDHL octet when a header follows. It then
        // writes the header information elements and backfills the reserved octets.
        case EnumConstants.TAPI_NETTEXT_ALPHABET_UCS2:

            char headerSize;
            char headerOctet;
            int tempCount = 0;
            // Position of the reserved UDL octet, filled in once the header size is known.
            int udl_Index = this.index;

            if (tpdu_sms.getUserData().getHeaderCnt() > 0) {/*
                                                             * This is for
                                                             * concatenation.
                                                             */
                this.index += 2;/*
                                 * 1 octet for length and 1 octet for length UDH
                                 */
            } else {
                // No concatenation header, so only the UDL octet is reserved here.
                this.index++;
            }

            // Without a concatenation header only UDL was reserved, so the ported path skips one
            // more octet for UDHL.
            if (tpdu_sms.isPorted()) {
                if (tpdu_sms.getUserData().getHeaderCnt() == 0) {
                    this.index++;
                }
                // Port addressing element, 16-bit form: the same port value is written as both
                // destination and source port, high octet first. Port 0x0B84 gives 05 04 0B 84 0B
                // 84.
                outEncodedData[this.index++] = 0x05; // Port Message IEI
                outEncodedData[this.index++] = 0x04; // length of IE
                outEncodedData[this.index++] = (char) ((tpdu_sms.getPort() >> 8) & 0xFF); // Dest port, high octet
                outEncodedData[this.index++] = (char) (tpdu_sms.getPort() & 0xFF); // Dest port, low octet
                outEncodedData[this.index++] = (char) ((tpdu_sms.getPort() >> 8) & 0xFF); // Src port, high octet
                outEncodedData[this.index++] = (char) (tpdu_sms.getPort() & 0xFF); // Src port, low octet
                tempCount += 6;
            }

            // Writes one concatenation element per header count, each built from the same SMS_UDH,
            // so a count above one repeats identical elements. The user data must hold a non-null
            // SMS_UDH whenever the count is positive.
            for (int i = 0; i < tpdu_sms.getUserData().getHeaderCnt(); i++) {

                outEncodedData[this.index++] = 0x08; // concatenation Message IEI
                outEncodedData[this.index++] = 0x04; // length of IE
                // store msg reference
                outEncodedData[this.index++] = (char) (tpdu_sms.getUserData()
                        .getSmsUDH().getMsgRef() >> 8); // MSB of 2 octets
                                                        // reference
                outEncodedData[this.index++] = (char) (tpdu_sms.getUserData()
                        .getSmsUDH().getMsgRef() & 0xFF); // LSB of 2 octets
                                                          // reference
                outEncodedData[this.index++] = tpdu_sms.getUserData().getSmsUDH()
                        .getTotalSeg(); // total segment count
                outEncodedData[this.index++] = tpdu_sms.getUserData().getSmsUDH()
                        .getSeqNum(); // current sequence number
                tempCount += 6;
            }

            // checking if concat or port message
            if (tempCount > 0) {
                // length of UDH
                headerSize = (char) tempCount;

                // length of UDH and User Data
                headerOctet = (char) (tempCount + 1
                        + tpdu_sms.getUserData().getLength());

                // UDL counts the header bytes, the UDHL octet itself and the data. For example,
                // one concatenation element with 20 data bytes gives UDHL 6 and UDL 27; port plus
                // concatenation gives UDHL 12.
                outEncodedData[udl_Index] = headerOctet;
                outEncodedData[udl_Index + 1] = headerSize;
            } else {
                // Without any header, the UDL is just the data length in octets.
                outEncodedData[udl_Index] = (char) tpdu_sms.getUserData()
                        .getLength();
            }

            // Masking with 0xFF turns negative Java bytes into 0-255; for example, byte -1 becomes
            // 0xFF.
            for (byte b : tpdu_sms.getUserData().getData()) {
                outEncodedData[this.index++] = (char) (b & 0xFF);
            }

            break;

        default:
            // Other alphabets write no UDL or data, and the returned length still covers the
            // header fields written so far.
            logger.warning("Unsupported alphabetType while decoding SMS userdata");
        }

        return this.index;
    }

    /**
     * Packs 7-bit characters into octets at the cursor, least significant bits first. Each octet
     * takes the current character shifted right by shift, ORed with the next character shifted
     * left by 7 - shift. Example "hi" (0x68, 0x69): 0x68 | (0x69 << 7 & 0xFF) = 0xE8, then 0x69 >>
     * 1 = 0x34. Input chars must be below 0x80 for the bits to line up.
     */
    private void SmsUtilPackGSMCode(char[] outEncodedData, char[] num) {
        int i = 0;
        int temp_len = num.length;
        char shift = 0;
        char inSourceBuf;
        char os;

        while (i < temp_len) {
            inSourceBuf = num[i];

            os = (char) (inSourceBuf >> shift);

            outEncodedData[this.index] = os;

            if (i + 1 < temp_len) {
                inSourceBuf = num[i + 1];
                os = (char) (inSourceBuf << (7 - shift));
                outEncodedData[this.index] = (char) (os
                        | outEncodedData[this.index]);
                // The left shift can carry bits above bit 7, so the octet is cut back to 8 bits.
                outEncodedData[this.index] = (char) (outEncodedData[this.index] & 0xFF);
                shift++;

                // Seven octets hold eight characters (56 bits), so the eighth character is already
                // fully placed and is skipped.
                if (shift == 7) {
                    shift = 0;
                    i++;
                }
            }

            this.index++;
            i++;
        }
    }

    /**
     * Copies each char as one octet at the cursor, with no conversion.
     */
    private void SmsUtilPackGSM8Code(char[] outEncodedData, char[] num) {
        int i;
        for (i = 0; i < num.length; i++) {
            outEncodedData[this.index++] = num[i];
        }

    }

    /**
     * Writes the timestamp as seven BCD octets: year minus 2000, month, day, hour, minute, second,
     * then a final octet. Each field is formatted as two decimal digits with the first digit in
     * the low nibble. Year 2024 gives "24" and octet 0x42; month 3 gives "03" and 0x30.
     */
    private void SmsUtilEncodeTimeStamp(TmDateTime scTime, char[] outEncodedData) {
        char[] target = new char[20];

        SmsUtilConvertDigit2BCD(target, String.format("%02d", scTime.getYear() - 2000)
                        .toCharArray(), 2);
        outEncodedData[0] = target[0];

        SmsUtilConvertDigit2BCD(target, String.format("%02d", scTime.getMonth()).toCharArray(), 2);
        outEncodedData[1] = target[0];

        SmsUtilConvertDigit2BCD(target, String.format("%02d", scTime.getDay()).toCharArray(), 2);
        outEncodedData[2] = target[0];

        SmsUtilConvertDigit2BCD(target, String.format("%02d", scTime.getHour()).toCharArray(), 2);
        outEncodedData[3] = target[0];

        SmsUtilConvertDigit2BCD(target, String.format("%02d", scTime.getMinute()).toCharArray(), 2);
        outEncodedData[4] = target[0];

        SmsUtilConvertDigit2BCD(target, String.format("%02d", scTime.getSecond()).toCharArray(), 2);
        outEncodedData[5] = target[0];

        SmsUtilConvertDigit2BCD(target, String.format("%02d", scTime.getDay()).toCharArray(), 2);
        SmsUtilConvertDigit2BCD(target, String.format("%02d", 0).toCharArray(), 2);

        // target[0] here comes from the "00" conversion just before, so octet 6 is 0x00.
        outEncodedData[6] = target[0];

    }

    /**
     * Builds the one-octet data coding scheme from the coding group; groups not listed below
     * return 0.
     */
    private char SmsUtilEncodeDCS(TapiNetTextCodingScheme pTcs) {
        char codingScheme = 0;

        // Decide coding group type
        switch (pTcs.getCodingGroupType()) {
        // General group: bit 5 marks compression, bit 4 marks class bits 0-1 as valid, and bits
        // 2-3 hold the alphabet. For example, uncompressed class 1 UCS2 gives 0x10 | 0x1 | 0x8 =
        // 0x19.
        case EnumConstants.TAPI_NETTEXT_CODGRP_SM_GENERAL_DCS:
            if (pTcs.isbCompressed()) {
                codingScheme |= 0x20;
            }

            if (pTcs.isbMsgClassSet()) {
                codingScheme |= 0x10;
                switch (pTcs.getClassType()) {
                case EnumConstants.TAPI_NETTEXT_CLASS_0:
                    codingScheme |= 0x0;
                    break;
                case EnumConstants.TAPI_NETTEXT_CLASS_1:
                    codingScheme |= 0x1;
                    break;
                case EnumConstants.TAPI_NETTEXT_CLASS_2:
                    codingScheme |= 0x2;
                    break;
                case EnumConstants.TAPI_NETTEXT_CLASS_3:
                    codingScheme |= 0x3;
                    break;
                }
            }
            switch (pTcs.getAlphabetType()) {
            case EnumConstants.TAPI_NETTEXT_ALPHABET_DEFAULT:
                codingScheme |= 0x0;
                break;
            case EnumConstants.TAPI_NETTEXT_ALPHABET_8BIT:
                codingScheme |= 0x4;
                break;
            case EnumConstants.TAPI_NETTEXT_ALPHABET_UCS2:
                codingScheme |= 0x8;
                break;
            // Any alphabet other than the three above, such as KSC5601, sets both bits (0xC).
            default:
                codingScheme |= 0xC;
                break;
            }
            break;

        // Message-waiting groups use high nibble 0xC, 0xD or 0xE, bit 3 for indication active, and
        // bits 0-1 for the waiting type. For example, discard with an active email indication
        // gives 0xC0 | 0x8 | 0x2 = 0xCA.
        case EnumConstants.TAPI_NETTEXT_CODGRP_SM_WAITING_DISCARD:
            codingScheme |= 0xC0;
            if (pTcs.isbMsgIndActive()) {
                codingScheme |= 0x8;
            }
            codingScheme |= pTcs.getWaitingType() & 0x3;
            break;

        case EnumConstants.TAPI_NETTEXT_CODGRP_SM_WAITING_STORE:
            codingScheme |= 0xD0;
            if (pTcs.isbMsgIndActive()) {
                codingScheme |= 0x8;
            }
            switch (pTcs.getWaitingType()) {
            case EnumConstants.TAPI_NETTEXT_WAITING_VOICE_MSG:
                codingScheme |= 0x0;
                break;
            case EnumConstants.TAPI_NETTEXT_WAITING_FAX_MSG:
                codingScheme |= 0x1;
                break;
            case EnumConstants.TAPI_NETTEXT_WAITING_EMAIL_MSG:
                codingScheme |= 0x2;
                break;
            case EnumConstants.TAPI_NETTEXT_WAITING_OTHER_MSG:
                codingScheme |= 0x3;
                break;
            }
            break;

        case EnumConstants.TAPI_NETTEXT_CODGRP_SM_WAITING_STORE_UCS2:
            codingScheme |= 0xE0;
            if (pTcs.isbMsgIndActive()) {
                codingScheme |= 0x8;
            }
            switch (pTcs.getWaitingType()) {
            case EnumConstants.TAPI_NETTEXT_WAITING_VOICE_MSG:
                codingScheme |= 0x0;
                break;
            case EnumConstants.TAPI_NETTEXT_WAITING_FAX_MSG:
                codingScheme |= 0x1;
                break;
            case EnumConstants.TAPI_NETTEXT_WAITING_EMAIL_MSG:
                codingScheme |= 0x2;
                break;
            case EnumConstants.TAPI_NETTEXT_WAITING_OTHER_MSG:
                codingScheme |= 0x3;
                break;
            }
            break;

        // Class group 0xF0: bit 2 selects 8-bit data and any other alphabet leaves it clear. Class
        // 0 or no class leaves bits 0-1 clear.
        case EnumConstants.TAPI_NETTEXT_CODGRP_SM_CLASS_CODING:
            codingScheme |= 0xF0;
            switch (pTcs.getAlphabetType()) {
            case EnumConstants.TAPI_NETTEXT_ALPHABET_DEFAULT:
                codingScheme |= 0x0;
                break;
            case EnumConstants.TAPI_NETTEXT_ALPHABET_8BIT:
                codingScheme |= 0x4;
                break;
            default:
                break;
            }
            switch (pTcs.getClassType()) {
            case EnumConstants.TAPI_NETTEXT_CLASS_1:
                codingScheme |= 0x1;
                break;
            case EnumConstants.TAPI_NETTEXT_CLASS_2:
                codingScheme |= 0x2;
                break;
            case EnumConstants.TAPI_NETTEXT_CLASS_3:
                codingScheme |= 0x3;
                break;
            }
            break;
        // Reserved group: the raw group goes in the high nibble and the raw code in the low
        // nibble, so group 3 with code 5 gives 0x35.
        case EnumConstants.TAPI_NETTEXT_CODGRP_SM_RESERVED:
            codingScheme |= (pTcs.getCodingGroup() << 4) & 0x00F0
                    | (pTcs.getCode() & 0x0F);
            break;
        default:
            break;
        }

        return codingScheme;
    }

    /**
     * Writes an address as a length octet, a type-of-address octet, then the digits. For a numeric
     * address the length octet counts the BCD octets plus the type-of-address octet: 11 digits
     * give 5 + 1 + 1 = 7, and 10 digits give 5 + 1 = 6. Returns false only for null arrays, which
     * makes the caller return -1.
     */
    private boolean SmsUtilEncodeAddrField_sca(char[] outEncodedData,
            char[] addr, int address_Len, int ton, int npi) {

        int i = 0, inc = 0;
        char[] temp;

        if (outEncodedData == null || addr == null) {
            logger.warning(DeviceMessages.getString("EncodeMsg.0")); //$NON-NLS-1$
            return false;
        }

        if (ton != EnumConstants.SIM_TON_ALPHA_NUMERIC) {
            if (address_Len % 2 != 0) {
                // 1 byte long for odd and 1 byte for TON-NPI
                outEncodedData[this.index++] = (char) ((address_Len / 2) + 1 + 1);
            } else {
                outEncodedData[this.index++] = (char) ((address_Len / 2) + 1);
            }
        } else {
            // Alphanumeric length is in semi-octets: whole octets of 7-bit packing times two,
            // minus one when the last octet uses at most four bits. For 5 characters: 35 bits, (35
            // + 7) / 8 * 2 = 10, and 35 % 8 = 3, so the length is 9.
            outEncodedData[this.index] = (char) (((7 * address_Len) + 7) / 8 * 2);

            // 8th bit and 7 len rule
            if (7 * address_Len % 8 <= 4) {
                outEncodedData[this.index]--;
            }
            this.index++;
        }
        // Type-of-address: bit 7 is always set, TON goes in bits 4-6 and NPI in bits 0-3; TON 1
        // with NPI 1 gives 0x91.
        outEncodedData[this.index] = (char) 0x80;

        outEncodedData[this.index] |= (((ton & 7) << 4) & 0x0070);
        outEncodedData[this.index] |= (npi & 0x000F);

        this.index++;

        if (ton != EnumConstants.SIM_TON_ALPHA_NUMERIC) {
            temp = new char[address_Len];

            SmsUtilConvertDigit2BCD(temp, addr, address_Len);

            // Advances the cursor by ceil(len / 2) octets and copies that many BCD octets from
            // temp; an odd count needs one extra octet for the last digit and its filler nibble.
            i = this.index;

            if (address_Len % 2 != 0) {
                this.index += ((address_Len / 2) + 1);
            } else {
                this.index += (address_Len / 2);
            }

            for (inc = 0; i < this.index; i++, inc++) {
                outEncodedData[i] = temp[inc];
            }
        } else {
            // Alphanumeric addresses are written as packed 7-bit text at the cursor.
            SmsUtilPackGSMCode(outEncodedData, addr);
        }
        return true;
    }

    /**
     * Same layout as SmsUtilEncodeAddrField_sca, except that the length octet of a numeric address
     * is the digit count, not the octet count. Here a BCD conversion failure also returns false.
     */
    private boolean SmsUtilEncodeAddrField_dst(char[] outEncodedData,
            char[] addr, int address_Len, int ton, int npi) {
        int i = 0, inc = 0;
        char[] temp;

        if (outEncodedData == null || addr == null) {
            logger.info(DeviceMessages.getString("EncodeMsg.1")); //$NON-NLS-1$
            return false;
        }

        if (ton != EnumConstants.SIM_TON_ALPHA_NUMERIC) {
            outEncodedData[this.index++] = (char) (address_Len);
        } else {
            outEncodedData[this.index] = (char) (((7 * address_Len) + 7) / 8 * 2);

            // 8th bit and 7 len rule
            if (7 * address_Len % 8 <= 4) {
                outEncodedData[this.index]--;
            }
            this.index++;
        }

        outEncodedData[this.index] = (char) 0x80;
        outEncodedData[this.index] |= (((ton & 7) << 4) & 0x0070);
        outEncodedData[this.index] |= (npi & 0x000F);
        this.index++;

        if (ton != EnumConstants.SIM_TON_ALPHA_NUMERIC) {
            temp = new char[address_Len];
            for (inc = 0; inc < address_Len; inc++)
                temp[inc] = '\0';

            if (!SmsUtilConvertDigit2BCD(temp, addr, address_Len)) {
                return false;
            }

            i = this.index;
            if (address_Len % 2 != 0) {
                this.index += ((address_Len / 2) + 1);
            } else {
                this.index += (address_Len / 2);
            }

            for (inc = 0; i < this.index; i++, inc++) {
                outEncodedData[i] = temp[inc];
            }
        } else {
            SmsUtilPackGSMCode(outEncodedData, addr);
        }

        return true;
    }

    /**
     * Converts dialling characters to BCD, two per octet with the first in the low nibble: '*' is
     * 10, '#' is 11, 'P' or 'p' is 12, and anything else is its offset from '0'. An odd count ends
     * with filler 0xF in the high nibble, so "12345" gives 0x21 0x43 0xF5. Returns false only on
     * null arrays; target needs ceil(address_len / 2) elements.
     */
    private boolean SmsUtilConvertDigit2BCD(char[] target, char[] buffer,
            long address_len) {
        int index = 0, i = 0;
        char temp1, temp2;
        long length = address_len;
        int val1 = 0, val2 = 0;

        if (target == null || buffer == null) {
            logger.warning(DeviceMessages.getString("EncodeMsg.2")); //$NON-NLS-1$
            return false;
        }

        while (index < length) {
            if (buffer[index] == '*')
                val1 = 10;
            else if (buffer[index] == '#')
                val1 = 11;
            else if ('P' == toUpperCase(buffer[index])) {
                val1 = 12;
            } else
                val1 = buffer[index] - '0';

            temp1 = (char) (val1 & 0xF);

            if ((address_len) != (index + 1)) {
                if (buffer[index + 1] == '*')
                    val2 = 10;
                else if (buffer[index + 1] == '#')
                    val2 = 11;
                else if ('P' == toUpperCase(buffer[index + 1])) {
                    val2 = 12;
                } else
                    val2 = buffer[index + 1] - '0';

                temp2 = (char) (val2 & 0x0F);
            } else {
                // 0xFF shifted left by four becomes 0xFF0, and the mask below leaves 0xF in the
                // high nibble.
                temp2 = (char) 0xFF;
            }

            temp1 = (char) (temp1 | (temp2 << 4));
            target[i] = (char) (temp1 & 0xFF);
            index += 2;
            i++;
        }
        return true;
    }

    /**
     * Upper-cases ASCII a-z only; every other value is returned unchanged.
     */
    private int toUpperCase(int ch) {
        return (('a' <= ch && ch <= 'z') ? (ch - ('a' - 'A')) : ch);
    }
}
