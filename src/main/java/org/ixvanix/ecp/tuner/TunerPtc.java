/*
 * Converts a physical channel number into a frequency in Hz, based on country and channel type.
 * getChannelType maps a type name to a number. getFrequency picks one of the TunerConstants tables
 * for the country and type, and freqAtPTC computes the frequency from that table. A result of -1
 * covers an unsupported country, an unsupported DVB type, and a channel outside the table.
 */
package org.ixvanix.ecp.tuner;

import java.util.logging.Logger;

import org.ixvanix.ecp.utils.LogUtil;

public class TunerPtc {
    /**
     * Channel spacing in MHz: 6 for the ATSC tables and 8 for the four DVB tables.
     */
    static final int FREQ_GAP      = 6;
    static final int FREQ_GAP_DVB  = 8;
    /**
     * These table selectors are passed to freqAtPTC. They differ from the channel type numbers
     * that getFrequency receives; for example, type 1 maps to FRE_AIR (0).
     */
    static final int FRE_AIR       = 0;
    static final int FRE_KR        = 1;
    static final int FRE_AIRUSA    = 2;
    static final int STD_USA       = 3;
    static final int HRC_USA       = 4;
    static final int IRC_USA       = 5;
    static final int DVB_T         = 6;
    static final int DVB_C         = 7;
    static final int DVB_S         = 8;
    static final int DVB_TIVU      = 9;

    private static Logger logger =LogUtil.getECPLogger(TunerPtc.class).getLogger();

    TunerPtc(){
    }

    /**
     * country 1 uses the Air table for ptc_type 1, and the KR table otherwise. country 2 uses
     * tables 3–5 directly, and Cable (2) otherwise. country 3 accepts only types 6–9. Any other
     * country or type returns -1.
     */
    static float getFrequency(int country,int ptc_type, int ptc){
        double frequency = 0;

        if(country == TunerConstants.C_KOR){
            switch(ptc_type){
                case 1:
                    frequency = freqAtPTC(FRE_AIR, ptc);
                    break;
                default:
                    frequency = freqAtPTC(FRE_KR, ptc);
                    break;
            }
        }else if(country == TunerConstants.C_USA){
            // Type 5, which getChannelType returns for any unrecognised name, selects the IRC
            // table here. For KOR it falls to the KR table, and for EURO it returns -1.
            switch(ptc_type){
                case 3:
                    frequency = freqAtPTC(STD_USA, ptc);
                    break;
                case 4:
                    frequency = freqAtPTC(HRC_USA, ptc);
                    break;
                case 5:
                    frequency = freqAtPTC(IRC_USA, ptc);
                    break;
                default:
                    frequency = freqAtPTC(FRE_AIRUSA, ptc);
                    break;
            }
        }else if(country == TunerConstants.C_EURO){
            switch(ptc_type){
                case 6:
                    frequency = freqAtPTC(DVB_T, ptc);
                    break;
                case 7:
                    frequency = freqAtPTC(DVB_C, ptc);
                    break;
                case 8:
                    frequency = freqAtPTC(DVB_S, ptc);
                    break;
                case 9:
                    frequency = freqAtPTC(DVB_TIVU, ptc);
                    break;
                default:
                    logger.info("error to get frequency, chType=" + ptc_type);
                    return -1;
            }
        }else{
            logger.info("error to get frequency, chType=" + ptc_type);
            return -1;
        }
        // The -1 that freqAtPTC returns for an out-of-range channel passes through here as -1.0f,
        // the same value as an unsupported country or type.
        return (float)frequency;
    }

    /**
     * freqType must be one of the ten table constants, because any other value leaves freqValue
     * null.
     */
    static double freqAtPTC(int freqType, int ptc) {
        double t = 0;
        double b = 0;
        int gap = FREQ_GAP;
        int i = 0;
        // Each table is read as pairs of a start channel and a base frequency in MHz, ended by -1.
        double freqValue[] = null;

        switch(freqType){
            case FRE_AIR:
                freqValue = TunerConstants.temp_fre_air;
                break;
            case FRE_KR:
                freqValue = TunerConstants.temp_fre_kr;
                break;
            case FRE_AIRUSA:
                freqValue = TunerConstants.temp_fre_airusa;
                break;
            case STD_USA:
                freqValue = TunerConstants.temp_fre_std;
                break;
            case HRC_USA:
                freqValue = TunerConstants.temp_fre_hrc;
                break;
            case IRC_USA:
                freqValue = TunerConstants.temp_fre_irc;
                break;
            case DVB_T:
                freqValue = TunerConstants.temp_fre_dvb_t;
                gap = FREQ_GAP_DVB;
                break;
            case DVB_C:
                freqValue = TunerConstants.temp_fre_dvb_c;
                gap = FREQ_GAP_DVB;
                break;
            case DVB_S:
                freqValue = TunerConstants.temp_fre_dvb_s;
                gap = FREQ_GAP_DVB;
                break;
            case DVB_TIVU:
                freqValue = TunerConstants.temp_fre_dvb_tivu;
                gap = FREQ_GAP_DVB;
                break;
        }

        i = 0;
        // The loop stops at the first pair whose start channel is above ptc, or at the -1 end
        // marker. A start equal to ptc is passed over, so that pair is the one used.
        while(!(freqValue[i] == -1 || freqValue[i] > ptc))
            i+=2;

        // Uses the pair before the stop point: (ptc - start) * gap + base. With pairs {10, 100,
        // 20, 200, ...} and gap 6, ptc 12 stops at i=2 and gives (12-10)*6+100 = 112 MHz. A
        // channel at or past the last start before -1 returns -1. ptc must be at least the first
        // start, otherwise i-2 is -2.
        if(freqValue[i] != -1){
            t = (double) ptc;
            b = freqValue[i-2];
            t -= b;
            t *= gap;
            b = freqValue[i-1];
            t += b;

            logger.info("freqAtPTC, ptc=" + ptc + ", freq_mhz=" + t);
            // The value is converted from MHz to Hz after logging, so 112 becomes 112000000.
            t*= 1000000;
        } else {
            t = -1;
        }

        return t;
    }

    /**
     * Names match case-insensitively. No name maps to 5 explicitly, so "Irc" or any unknown name
     * gives 5. A null apptype throws NullPointerException.
     */
    public static int getChannelType(String apptype)
    {
        int chType = 0;

        if (apptype.equalsIgnoreCase("Air")) {
            chType = 1;
        } else if (apptype.equalsIgnoreCase("Cable")) {
            chType = 2;
        } else if (apptype.equalsIgnoreCase("Std")) {
            chType = 3;
        } else if (apptype.equalsIgnoreCase("Hrc")) {
            chType = 4;
        } else if (apptype.equalsIgnoreCase("DVB-T")) {
            chType = 6;
        } else if (apptype.equalsIgnoreCase("DVB-C")) {
            chType = 7;
        } else if (apptype.equalsIgnoreCase("DVB-S")) {
            chType = 8;
        } else if (apptype.equalsIgnoreCase("Tivu")) {
            chType = 9;
        } else {
            chType = 5;
        }
        return chType;
    }
}
