package org.ixvanix.ecp.tuner;

/**
 * The Interface TunerConstants defines the constant of the tuner
 */
public interface TunerConstants {
	/** The Constant TUNER_FXML. */
	public static final String TUNER_FXML = "Tuner.fxml";
	/** The Constant TUNER_TMP2. */
	public static final String TUNER_TMP2 = "Tuner";
	/** The Constant TITLE. */
	public static final String TITLE = "Tuner";
	/** The Constant TYPE_TUNER. */
	public static final String TYPE_TUNER = "tuner";
	/** The Constant TYPE_LSN. */
	public static final String TYPE_LSN = "TUNER_DTV";
	/** The Constant STATUS_TUNER. */
	public static final int STATUS_TUNER = 201;
	/** The Constant GROUP_STATUS. */
	public static final int GROUP_STATUS = 15;
	/** The Constant BUTTON_ON_STRING. */
	public static final String BUTTON_ON_STRING = "ON";
	/** The Constant BUTTON_OFF_STRING. */
	public static final String BUTTON_OFF_STRING = "OFF";
	
	/** The Constant CMD_TUNER. */
	public static final String CMD_TUNER = "info network";
	/** The Constant TYPE_NETWORK. */
	public static final String TYPE_NETWORK = "Network";

	
	/** The Constant PAGE_HEIGHT. */
	public static final int PAGE_HEIGHT = 480;
	/** The Constant TUNER_LIST. */
	public static final String TUNER_LIST = "Tuner Frequency & Modulation List";
	/** The Constant STATE. */
	public static final String STATE = "State";
	/** The Constant ONE. */
	public static final String ONE = "1";
	/** The Constant THREE. */
	public static final String THREE = "3";
	/** The Constant TRUE. */
	public static final String TRUE = "True";
	/** The Constant FALSE. */
	public static final String FALSE = "False";
	/** The Constant START. */
	public static final String START = "START";
	/** The Constant REMOVE. */
	public static final String REMOVE = "REMOVE";
	/** The Constant ADD. */
	public static final String ADD = "ADD";
	/** The Constant NUMBER. */
	public static final String NUMBER = "No.";
	/** The Constant ANT. */
	public static final String ANT = "Ant";
	/** The Constant ON. */
	public static final String ON = "On-Air";
	/** The Constant CARRIER. */
	public static final String CARRIER = "Carrier";
	/** The Constant CHANNEL. */
	public static final String CHANNEL = "Channel";
	/** The Constant FREQUENCY. */
	public static final String FREQUENCY = "Frequency";
	/** The Constant MODULATION. */
	public static final String MODULATION = "Modulation";
	/** The Constant SYMBOLRATE. */
	public static final String SYMBOLRATE = "Symbol Rate";
	/** The Constant CELLID. */
	public static final String CELLID = "CellID";
	/** The Constant BITERROR. */
	public static final String BITERROR = "Bit Error";
	/** The Constant SIGNALSTRENGTH. */
	public static final String SIGNALSTRENGTH = "Signal Strength";
	/** The Constant SIGNALQUALITY. */
	public static final String SIGNALQUALITY = "Signal Quality";
	/** The Constant TSFILE. */
	public static final String TSFILE = "File";

	/** The Constant ATSC. */
	public static final String ATSC = "ATSC";
	/** The Constant DVB. */
	public static final String DVB = "DVB";

	/** The Constant KOR. */
	public static final String KOR = "KOR";
	/** The Constant USA. */
	public static final String USA = "USA";

	/** The Constant NEW. */
	public static final String NEW = "NEW";
	/** The Constant LOAD. */
	public static final String LOAD = "LOAD";
	/** The Constant SAVEAS. */
	public static final String SAVEAS = "SAVEAS";

	/** The Constant A_ON. */
	public static final String A_ON = "1";
	/** The Constant A_OFF. */
	public static final String A_OFF = "0";

	/** The Constant T_PLAY. */
	public static final String T_PLAY = "Play";
	/** The Constant T_STOP. */
	public static final String T_STOP = "Stop";

	/** The Constant SYSTEM_ATSC. */
	public static final String SYSTEM_ATSC = "0";
	/** The Constant SYSTEM_DVB. */
	public static final String SYSTEM_DVB = "1";

	/** The Constant COUNTRY_KOR. */
	public static final String COUNTRY_KOR = "0";
	/** The Constant COUNTRY_USA. */
	public static final String COUNTRY_USA = "1";

	/** The Constant STILL_I. */
	public static final String STILL_I = "Still Image : ";
	/** The Constant STILL_E. */
	public static final String STILL_E = "Enable";
	/** The Constant STILL_D. */
	public static final String STILL_D = "Disable";

	/** The Constant F_CONF. */
	public static final String F_CONF = "Configuration :";
	/** The Constant AIR_C. */
	public static final String AIR_C = "Air";
	/** The Constant CABLE_C. */
	public static final String CABLE_C = "Cable";
	/** The Constant STD_USA. */
	public static final String STD_USA = "Std";
	/** The Constant HRC_USA. */
	public static final String HRC_USA = "Hrc";
	/** The Constant IRC_USA. */
	public static final String IRC_USA = "Irc";

	/** The Constant DVB_T. */
	public static final String DVB_T = "DVB-T";
	/** The Constant DVB_C. */
	public static final String DVB_C = "DVB-C";
	/** The Constant DVB_S. */
	public static final String DVB_S = "DVB-S";
	/** The Constant DVB_TIVU. */
	public static final String DVB_TIVU = "Tivu";

	/** The Constant CH_DEFAULT. */
	public static final String CH_DEFAULT = "2";

	/** The Constant MOD_256. */
	public static final String MOD_256 = "QAM256";
	/** The Constant MOD_8. */
	public static final String MOD_8 = "8VSB";
	/** The Constant MOD_64. */
	public static final String MOD_64 = "QAM64";
	/** The Constant MOD_QPSK. */
	public static final String MOD_QPSK = "QPSK";
	/** The Constant MOD_OFDM. */
	public static final String MOD_OFDM = "OFDM";

	/** The Constant CHANGE_INFO. */
	public static final int CHANGE_INFO = 1;
	/** The Constant GET_INFO. */
	public static final int GET_INFO = 2;
	/** The Constant CHANGE_FILE. */
	public static final int CHANGE_FILE = 3;
	/** The Constant SYSTEM_INFO. */
	public static final int SYSTEM_INFO = 4;
	/** The Constant STILL_INFO. */
	public static final int STILL_INFO = 5;
	/** The Constant CHANGE_CONF. */
	public static final int CHANGE_CONF = 6;

	/** The Constant TYPE_AIR. */
	public static final int TYPE_AIR = 1;
	/** The Constant TYPE_CABLE. */
	public static final int TYPE_CABLE = 2;
	/** The Constant TYPE_STD. */
	public static final int TYPE_STD = 3;
	/** The Constant TYPE_HRC. */
	public static final int TYPE_HRC = 4;
	/** The Constant TYPE_IRC. */
	public static final int TYPE_IRC = 5;

	/** The Constant TYPE_DVB_T. */
	public static final int TYPE_DVB_T = 6;
	/** The Constant TYPE_DVB_C. */
	public static final int TYPE_DVB_C = 7;
	/** The Constant TYPE_DVB_S. */
	public static final int TYPE_DVB_S = 8;
	/** The Constant TYPE_DVB_TIVU. */
	public static final int TYPE_DVB_TIVU = 9;

	/** The Constant ANT_CLI. */
	public static final int ANT_CLI = 1;
	/** The Constant ON_AIR_CLI. */
	public static final int ON_AIR_CLI = 2;
	/** The Constant CARRIER_CLI. */
	public static final int CARRIER_CLI = 3;
	/** The Constant CHANNEL_CLI. */
	public static final int CHANNEL_CLI = 4;
	/** The Constant FILE_CLI. */
	public static final int FILE_CLI = 5;

	/** The Constant T_ATSC. */
	public static final int T_ATSC = 0;
	/** The Constant T_DVB. */
	public static final int T_DVB = 1;
	/** The Constant C_KOR. */
	public static final int C_KOR = 1;
	/** The Constant C_USA. */
	public static final int C_USA = 2;
	/** The Constant C_EURO. */
	public static final int C_EURO = 3;
	
	/** The Constant MAX_PTC. */
	public static final int MAX_PTC = 2;
	/** The Constant ATV. */
	public static final int ATV = 0;
	/** The Constant DTV. */
	public static final int DTV = 1;
	/** The Constant CATV. */
	public static final int CATV = 2;

	/** The Constant FREQ_STD. */
	public static final int FREQ_STD = 0;
	/** The Constant FREQ_HRC. */
	public static final int FREQ_HRC = 1;
	/** The Constant FREQ_IRC. */
	public static final int FREQ_IRC = 2;
	
	/** The Constant BORDER_WIDTH_HINT. */
	public static final int BORDER_WIDTH_HINT = 400;
	/** The Constant BORDER_HEIGHT_HINT. */
	public static final int BORDER_HEIGHT_HINT = 100;
	/** The Constant BORDER_HORIZONAL_INDENT. */
	public static final int BORDER_HORIZONAL_INDENT = 10;
	/** The Constant BORDER_VERTICAL_INDENT. */
	public static final int BORDER_VERTICAL_INDENT = 0;
	/** The Constant TABLE_HEIGHT_HINT. */
	public static final int TABLE_HEIGHT_HINT = 355;
	/** The Constant DEFAULT_INDENT. */
	public static final int DEFAULT_INDENT = 10;

	/** The Constant MAX_FREQUENCE_LENGTH. */
	public static final int MAX_FREQUENCE_LENGTH = 9;
	/** The Constant MAX_MODULATION_LENGTH. */
	public static final int MAX_MODULATION_LENGTH = 6;
	/** The Constant MAX_PTC_NUM. */
	public static final int MAX_PTC_NUM = 159;
	/** The Constant MIN_PTC_NUM. */
	public static final int MIN_PTC_NUM = 2;
	/** The Constant ITEM_CNT. */
	public static final int ITEM_CNT = 7;
	/** The Constant DVB_ITEM_CNT. */
	public static final int DVB_ITEM_CNT = 12; 
	/** The Constant FRE_IDX. */
	public static final int FRE_IDX = 5;
	 
	/** The Constant temp_fre_air. */
	public static final double[] temp_fre_air = { 
			2.0, 57.0, 5.0, 79.0, 7.0, 177.0, 14.0, 473.0,
			70.0, -1.0, -1.0, 0.0};
	
	
	/**
	 * Apart from the next-to-last entry, this table holds the same values as temp_fre_std. Here
	 * that entry is 1.0 where temp_fre_std has -1.0, so the two tables can't simply be merged or
	 * swapped.
	 */
	public static final double[] temp_fre_kr = {1.0, 75.0, 2.0, 57.0,
			5.0, 79.0, 7.0, 177.0, 14.0, 123.0, 23.0, 219.0, 95.0, 93.0,
			100.0, 651.0, 159.0, -1.0, 1.0, 0.0};
	/**
	 * This table holds the same twelve values, in the same order, as temp_fre_air. A change to one
	 * is not carried to the other, so edit both together.
	 */
	public static final double[] temp_fre_airusa = {2.0, 57.0,  
		    5.0, 79.0, 7.0, 177.0, 14.0, 473.0,
		70.0, -1.0, -1.0, 0.0};
	
	/**
	 * This table is laid out like the other temp_fre tables: numbers in pairs, then a closing run
	 * of -1.0, -1.0, 0.0. Keep that closing run when adding pairs so the length stays even and the
	 * tail stays where it is.
	 */
	public static final double[] temp_fre_std = {1.0, 75.0, 2.0, 57.0,
		5.0, 79.0, 7.0, 177.0, 14.0, 123.0, 23.0, 219.0, 95.0, 93.0,
		100.0, 651.0, 159.0, -1.0, -1.0, 0.0};
	/**
	 * Most second values of each pair sit 1.25 below the matching entry in temp_fre_std, for
	 * example 75.0 becomes 73.75 and 651.0 becomes 649.75. The pair starting with 5.0 is the
	 * exception, with 79.75 where temp_fre_std has 79.0.
	 */
	public static final double[] temp_fre_hrc = {1.0, 73.75, 2.0,
		55.75, 5.0,79.75, 7.0, 175.75, 14.0, 121.75, 23.0, 217.75,
		95.0, 91.75, 100.0, 649.75, 159.0, -1.0, -1.0, 0.0};
	/**
	 * This table is identical to temp_fre_std except in the pair starting with 5.0, which holds
	 * 81.0 instead of 79.0.
	 */
	public static final double[] temp_fre_irc = {1.0, 75.0, 2.0, 57.0,
		5.0, 81.0, 7.0, 177.0, 14.0, 123.0, 23.0, 219.0, 95.0, 93.0,
		100.0, 651.0, 159.0, -1.0, -1.0, 0.0};
	/**
	 * The second value of each pair equals an entry of FREQ_T_DVB_T divided by one million. For
	 * example, 177.5 matches "177500000" and 474.0 matches "474000000", so the two tables must
	 * change together. The first values run 2.0 to 13.0, then jump to 62.0 before the closing
	 * -1.0, -1.0, 0.0.
	 */
	public static final double[] temp_fre_dvb_t = {2.0, 177.5, 3.0, 184.5, 4.0,
		186.0, 5.0, 191.5, 6.0, 194.5, 7.0, 198.5, 8.0, 203.5, 9.0, 205.5, 10.0,
		212.5, 11.0, 219.5, 12.0, 226.5, 13.0, 474.0, 62.0, -1.0, -1.0, 0.0};
	/**
	 * Unlike the DVB-T and DVB-S tables, the first values here are not consecutive. They go 1.0,
	 * 3.0, 4.0 and then 102.0 to 109.0. The second values include 105.0, 113.0, 114.0 and 256.0,
	 * which match the hertz strings "105000000", "113000000", "114000000" and "256000000" in
	 * FREQ_T_DVB_C.
	 */
	public static final double[] temp_fre_dvb_c = {1.0, 113.0, 3.0, 256.0, 4.0,
		114.0, 102.0, 105.0, 103.0, 97.0, 104.0, 89.0, 105.0, 81.0, 106.0, 73.0,
		107.0, 65.0, 108.0, 57.0, 109.0, -1.0, -1.0, 0.0};
	/**
	 * The second values are the same as in temp_fre_dvb_t, from 177.5 up to 474.0. The first
	 * values start one lower, running 1.0 to 12.0 and then 61.0, so the two tables are offset by
	 * one in their first column.
	 */
	public static final double[] temp_fre_dvb_s = {1.0, 177.5, 2.0, 184.5, 3.0,
		186.0, 4.0, 191.5, 5.0, 194.5, 6.0, 198.5, 7.0, 203.5, 8.0, 205.5, 9.0,
		212.5, 10.0, 219.5, 11.0, 226.5, 12.0, 474.0, 61.0, -1.0, -1.0, 0.0};
	/**
	 * This is the shortest table: one pair, then 2.0, followed by the same closing -1.0, -1.0, 0.0
	 * as the others. Any reader that expects whole pairs before the closing run sees 2.0 without a
	 * partner value here.
	 */
	public static final double[] temp_fre_dvb_tivu = {1.0, 10.992, 2.0, -1.0, -1.0, 0.0};
	 
	/** The Constant SYSTEM. */
	public static final String[] SYSTEM = {ATSC, DVB};
	/** The Constant CARR_T. */
	public static final String[] CARR_T = {AIR_C, CABLE_C, "US-"+STD_USA, "US-"+HRC_USA, "US-"+IRC_USA};
	/** The Constant CARR_T_KOR. */
	public static final String[] CARR_T_KOR = {AIR_C, CABLE_C};
	/** The Constant CARR_T_USA. */
	public static final String[] CARR_T_USA = {AIR_C, STD_USA, HRC_USA, IRC_USA};
	/** The Constant CARR_T_DVB. */
	public static final String[] CARR_T_DVB = {DVB_T, DVB_C, DVB_S};
	/** The Constant MOD_T. */
	public static final String[] MOD_T = {MOD_8, MOD_256};
	/** The Constant MOD_T_DVB_T. */
	public static final String[] MOD_T_DVB_T = {"QAM" + "64", "QAM" + "256"};
	/** The Constant MOD_T_DVB_C. */
	public static final String[] MOD_T_DVB_C = {"QAM" + "16", "QAM" + "64", "QAM" + "128", "QAM" + "256"};
	/** The Constant MOD_T_DVB_S. */
	public static final String[] MOD_T_DVB_S = {MOD_QPSK};
	/** The Constant COUNTRY. */
	public static final String[] COUNTRY = {KOR, USA};

	/** The Constant FILTER_EXT. */
	public static final String [] FILTER_EXT = {"*."+"cfg"};
	/** The Constant FILTER_NAMES. */
	public static final String [] FILTER_NAMES = {"Configuration File(*."+"cfg"+")"};
	
	/** The Constant FREQ_T_DVB_T. */
	public static final String[] FREQ_T_DVB_T = {
		"177500000","184500000","186000000","191500000","194500000","198500000","203500000","205500000",
		"212500000","219500000","226500000","474000000","482000000","490000000","498000000","506000000",
		"514000000","522000000","530000000","538000000","546000000","554000000","562000000","570000000",
		"578000000","586000000","594000000","602000000","610000000","618000000","626000000","634000000",
		"642000000","650000000","658000000","666000000","674000000","682000000","690000000","698000000",
		"706000000","714000000","722000000","730000000","738000000","746000000","754000000","762000000",
		"770000000","778000000","786000000","794000000","802000000","810000000","818000000","826000000",
		"834000000","842000000","850000000","858000000"
	};

	/** The Constant FREQ_T_DVB_C. */
	public static final String[] FREQ_T_DVB_C = {
		"105000000","113000000","114000000","121000000","122000000","130000000","138000000","146000000",
		"154000000","162000000","170000000","178000000","186000000","194000000","202000000","210000000",
		"218000000","226000000","234000000","242000000","250000000","256000000","258000000","266000000",
		"274000000","282000000","290000000","298000000","306000000","314000000","322000000","330000000",
		"338000000","346000000","354000000","362000000","370000000","378000000","386000000","394000000",
		"402000000","410000000","418000000","426000000","434000000","442000000","450000000","458000000",
		"466000000","474000000","482000000","490000000","498000000","506000000","514000000","522000000",
		"530000000","538000000","546000000","554000000","562000000","57000000","570000000","578000000",
		"586000000","594000000","602000000","610000000","618000000","626000000","634000000","642000000",
		"65000000","650000000","658000000","666000000","674000000","682000000","690000000","698000000",
		"706000000","714000000","722000000","73000000","730000000","738000000","746000000","754000000",
		"762000000","770000000","778000000","786000000","794000000","802000000","81000000","810000000",
		"818000000","826000000","834000000","842000000","850000000","858000000","866000000","874000000",
		"882000000","89000000","890000000","97000000"
	};

	/** The Constant FREQ_T_DVB_S. */
	public static final String[] FREQ_T_DVB_S = {
		"11435000","11479000","11538000","11567000","11597000","11626000","11656000","11685000",
		"12522000","12551000","12581000","12610000","12640000","12669000","12699000","12728000",
		"11009000","11008000","11739000","11778000","11856000","11895000","11934000","11973000",
		"12051000","12324000","12363000","12402000","12480000","11817000","12012000","12090000",
		"12129000","12168000","12207000","12246000","12285000","12441000"
	};
}
