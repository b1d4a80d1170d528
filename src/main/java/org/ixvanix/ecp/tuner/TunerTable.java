/*
 * Base for tuner channel tables: subclasses load, write and edit a table, while the shared code
 * sends tuner device requests and checks one table row. Each send overload ends in the static
 * send(int, String), which logs and passes the command to MessageSender for device "tuner" with id
 * 0. Subclasses share the state set through the setters: channel list, logger, config path, system
 * and country. The logger is static, so one setTunerLogger call serves every instance and must
 * come before any method that logs.
 */
package org.ixvanix.ecp.tuner;

import java.util.logging.Logger;

import org.ixvanix.ecp.sock.MessageSender;

public abstract class TunerTable {

	/**
	 * Default system and country codes; setSystemCountry replaces them, and checkFormatItems picks
	 * its carrier and modulation rules by T_COUNTRY.
	 */
	protected int T_SYSTEM      = 1;
	protected int T_COUNTRY     = 3;
	
	protected TunerChannelList     ch_list;
	protected static Logger logger;	

	public static void send(int cmd, String data){
		
		logger.info("send() : action=" +cmd+", data"+data);
		MessageSender.getInstance().sendDeviceReq("tuner", 0, cmd, data);
		
	}
	
	/**
	 * Puts a colon after each value, e.g. "2", "1", "a.ts" gives "2:1:a.ts:".
	 */
	public void send(int cmd, String table_num, String antena, String fname){
		
		String data="";
		
		data = table_num+":"+antena+":"+fname+":";
		logger.info("send() : data=" +data);
		send(cmd, data);
	}
	
	/**
	 * The command number is also sent as the data, so send(5) sends data "5".
	 */
	public void send(int cmd){
		
		
		logger.info("send() : action=" +cmd);
		send(cmd, Integer.toString(cmd));
	}
	
	public void setTunerChannelList(TunerChannelList channel_list){
		
		ch_list= channel_list;
		
	}

	public void setTunerLogger(Logger log){
		
		logger = log;
	}

	public String tunerConfigFilePath;


	public void setTunerConfigFilePath(String file_path){
		
		logger.info("devuser : path="+file_path);
		tunerConfigFilePath= file_path;
	}
	
	abstract public boolean updateTunerList(boolean dev_id, String dev_name, boolean dev_ver);
	
	public void testCode(){
		
		logger.severe("devuser:: testCode");
	}
	
	public void setSystemCountry(int table_system, int table_country){
		
		T_SYSTEM = table_system;
		T_COUNTRY = table_country;
		
	}
	abstract public void createTunerTable();
	
	public void removeTable(){
		
		logger.info("devuser : removeTable()");
		
	}
	
	abstract public String[] loadTunerConfig();
	abstract public void writeTunerConfig();
	abstract public void removeTableSelectedItem();

	/**
	 * Logs and returns false at the first bad field. Case is ignored. Antenna must be 1 or 0 and
	 * on-air Play or Stop. Carrier and modulation follow T_COUNTRY: the Euro branch checks only
	 * the carrier, and an unknown country skips both. The channel must parse as an int from
	 * MIN_PTC_NUM to MAX_PTC_NUM inclusive.
	 */
	public boolean checkFormatItems(String antena, String onair, String carrier, String modulation, String channel){

		int check;
				
		//antena
		if (!(antena.equalsIgnoreCase("1") || antena.equalsIgnoreCase("0"))){
			logger.severe("anttena value is not correct");
			return false;
		}
		
		//onair
		if (!(onair.equalsIgnoreCase("Play") || onair.equalsIgnoreCase("Stop"))){
			logger.severe("tune value is not correct");
			return false;
		}

		//carrier + modulation (1: Korea, 2: USA, 3: Europe)
		if (T_COUNTRY == TunerConstants.C_KOR){
			if (!(carrier.equalsIgnoreCase("Air") || carrier.equalsIgnoreCase("Cable")) ){
				logger.severe("KOR'carrier value is not correct");
				return false;
			}
			if (!(modulation.equalsIgnoreCase("8VSB") || modulation.equalsIgnoreCase("QAM256")) ){
				logger.severe("modulation value is not correct");
				return false;
			}
		}else if (T_COUNTRY == TunerConstants.C_USA){
			if (!(carrier.equalsIgnoreCase("Air") || carrier.equalsIgnoreCase("Std") || carrier.equalsIgnoreCase("Hrc") || carrier.equalsIgnoreCase("Irc") )){
				logger.severe("USA'carrier value is not correct");
				return false;
			}
			if (!(modulation.equalsIgnoreCase("8VSB") || modulation.equalsIgnoreCase("QAM256")) ){
				logger.severe("modulation value is not correct");
				return false;
			}
		}else if (T_COUNTRY  == TunerConstants.C_EURO){
			if (!(carrier.equalsIgnoreCase("DVB-T") || carrier.equalsIgnoreCase("DVB-C") || carrier.equalsIgnoreCase("DVB-S") || carrier.equalsIgnoreCase("Tivu") )){
				logger.severe("Euro carrier value is not correct");
				return false;
			}
		}else logger.info("Not implemented");
		
		//channel
		try {
			check = Integer.parseInt(channel);
		} catch (NumberFormatException e) {
			// a channel that is not a number is wrong, like one out of range
			check = -1;
		}
		if ((check < TunerConstants.MIN_PTC_NUM) | (check > TunerConstants.MAX_PTC_NUM)){
			logger.severe("ptc value is not correct");
			return false;
		}
		
			
		return true;
	}
	
	abstract public void createTunerTableItem(int rowcount);

}
