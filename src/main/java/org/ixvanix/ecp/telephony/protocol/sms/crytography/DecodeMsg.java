package org.ixvanix.ecp.telephony.protocol.sms.crytography;

import java.nio.charset.StandardCharsets;

/**
 * SMS submit TPDU decoding: the message the device sends, read into its destination address,
 * message reference, coding scheme and text.
 */
public class DecodeMsg {

    /**
     * These fields keep the last successful decode. A non-submit TPDU returns before changing
     * them, and an unrecognised DCS keeps the previous alphabet.
     */
    private int                     msgRef;
    private SmsAddressInfo          destAddr = new SmsAddressInfo();
    private TapiNetTextCodingScheme tcs      = new TapiNetTextCodingScheme();
    private String                  text     = "";

    /**
     * Reads a service centre address (a length octet counting the octets after it) followed by an
     * SMS-SUBMIT TPDU. Returns false when the TPDU is of another type.
     */
    public boolean DecodeSmsSubmitTpdu(byte[] pdu) {
        // pdu must hold a complete TPDU, because no length is checked. Example: SCA length octet 7
        // puts the first octet at index 8.
        int index = (pdu[0] & 0xFF) + 1;
        int firstOctet = pdu[index++] & 0xFF;

        if ((firstOctet & 0x03) != EnumConstants.SMS_TPDU_SUBMIT) {
            return false;
        }
        msgRef = pdu[index++] & 0xFF;

        // TP-DA: digit count, TON/NPI octet, then the digits in BCD, low nibble first.
        int digits = pdu[index++] & 0xFF;
        int tonNpi = pdu[index++] & 0xFF;
        destAddr.setTon((tonNpi >> 4) & 0x07);
        destAddr.setNpi(tonNpi & 0x0F);
        StringBuilder number = new StringBuilder(
                destAddr.getTon() == EnumConstants.SIM_TON_INTERNATIONAL ? "+" : "");
        for (int i = 0; i < digits; i++) {
            // Example: with 3 digits and octets 0x21, 0xF3, the result is "123".
            int nibble = (pdu[index + i / 2] >> (i % 2 * 4)) & 0x0F;
            number.append("0123456789*#P???".charAt(nibble));
        }
        destAddr.setDiallingNum(number.toString());
        // An odd digit count uses one more octet: 5 digits take 3.
        index += (digits + 1) / 2;

        index++; // TP-PID
        int dcs = pdu[index++] & 0xFF;
        // General group: bits 2-3 give the alphabet. The 0xF0 group uses only bit 2, and 0xE0 is
        // UCS2.
        if ((dcs & 0xC0) == 0) {
            tcs.setAlphabetType((dcs >> 2) & 0x03);
        } else if ((dcs & 0xF0) == 0xF0) {
            tcs.setAlphabetType((dcs >> 2) & 0x01);
        } else if ((dcs & 0xF0) == 0xE0) {
            tcs.setAlphabetType(EnumConstants.TAPI_NETTEXT_ALPHABET_UCS2);
        }

        // TP-VP: one octet when relative, seven when absolute or enhanced.
        int vpf = (firstOctet >> 3) & 0x03;
        if (vpf == EnumConstants.TAPI_NETTEXT_VP_RELATIVE) {
            index++;
        } else if (vpf != EnumConstants.TAPI_NETTEXT_VP_NOT_USED) {
            index += 7;
        }

        // For the 7-bit alphabet UDL counts septets; otherwise it counts octets.
        int udl = pdu[index++] & 0xFF;
        // With a user data header (UDHI), the header length octet and the header come first.
        int headerOctets = (firstOctet & 0x40) != 0 ? (pdu[index] & 0xFF) + 1 : 0;

        switch (tcs.getAlphabetType()) {
        case EnumConstants.TAPI_NETTEXT_ALPHABET_DEFAULT:
            // UDL counts septets, the header included, padded up to a septet boundary.
            int skip = (headerOctets * 8 + 6) / 7;
            char[] chars = new char[udl - skip];
            for (int i = skip; i < udl; i++) {
                int bit = i * 7;
                // A septet starting at bit 0 or 1 fits in one octet. Otherwise its high bits come
                // from the next octet; septet 1 starts at bit 7.
                int septet = (pdu[index + bit / 8] & 0xFF) >> (bit % 8);
                if (bit % 8 > 1) {
                    septet |= (pdu[index + bit / 8 + 1] & 0xFF) << (8 - bit % 8);
                }
                // Septet codes become chars directly, with no alphabet table.
                chars[i - skip] = (char) (septet & 0x7F);
            }
            text = new String(chars);
            break;
        case EnumConstants.TAPI_NETTEXT_ALPHABET_UCS2:
            text = new String(pdu, index + headerOctets, udl - headerOctets, StandardCharsets.UTF_16BE);
            break;
        default:
            // The 8-bit alphabet and any other value are read one octet per char.
            text = new String(pdu, index + headerOctets, udl - headerOctets, StandardCharsets.ISO_8859_1);
        }
        return true;
    }

    public int getMsgRef() {
        return msgRef;
    }

    public SmsAddressInfo getDestAddr() {
        return destAddr;
    }

    public String getText() {
        return text;
    }
}
