/*
 * ATSC table whose loadTunerConfig reads the file at tunerConfigFilePath, which must be set first,
 * and returns the fields of the first row that passes checkFormatItems. Its other table methods do
 * nothing or return false.
 */
package org.ixvanix.ecp.tuner;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.Level;

public class TunerTableATSC extends TunerTable{


	public void createTunerTable() {

		String[] cols = { "No.", "Ant", "On-Air", "Carrier", "Modulation", "Channel", "Frequency", "File" };


	}




	public String[] loadTunerConfig() {
		try (BufferedReader br = new BufferedReader(new FileReader(tunerConfigFilePath))) {
			String line;
			String file = "";

			while( (line = br.readLine()) != null) {

				// Fields are split on single spaces, and only lines with 6 or 7 of them are kept.
				// The first five go to checkFormatItems as antenna, on-air, carrier, modulation
				// and channel.
				String[] array= line.split(" ");

				if ((array.length < 6) || (array.length > 7)){
					logger.severe("The number of items is wrong : " + line);
					continue;
				}

				if (array.length == 7) file  = array[6];
				else file = "";

				for (int num=7; num < array.length; num++){
					file +=" ";
					file +=array[num];
				}

				if (!checkFormatItems(array[0], array[1], array[2], array[3], array[4])){
					logger.severe("wrong file input : "+line);
					continue;
				}

				logger.severe("devuser::"+array[0]);


				// Returning here ignores any later lines.
				return array;


			}

			br.close();
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Exception", e);
		}

		// Reached when the file is empty, no line is valid or reading fails.
		return null;
	}


	public void writeTunerConfig() {
		logger.severe("writeTunerconfig");
	}

	public void removeTableSelectedItem(){

	}

	public  boolean updateTunerList(boolean cont_info, String file_name, boolean cont_name) {
		return false;
	}

	public void createTunerTableItem(int rowcount) {

	}






}
