package org.ixvanix.ecp.tuner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.VMInfo;
import org.ixvanix.ecp.utils.FilePath;
import org.ixvanix.ecp.utils.LogUtil;

/**
 * The tuner configuration file, one channel a line: "ant tune carrier modulation ptc frequency
 * [tsfile]". The tuner commands and the Tuner card read, check and write it here. The current file
 * (chosen by load, new or saveas) is remembered in the VM's folder, as each command is a process
 * of its own.
 */
public class TunerConfiguration {
    /**
     * A file in the VM's folder whose whole content is the absolute path of the current
     * configuration.
     */
    private static final String CURRENT_FILE = "tuner_current_path";
    private static final String DEFAULT_FILE = "tuner_default.cfg";
    /** Field of a row for each TunerConstants.*_CLI column. */
    private static final int[] FIELD = { 0, 0, 1, 2, 4, 6 };

    private static Logger logger = LogUtil.getECPLogger(TunerConfiguration.class).getLogger();
    private static TunerConfiguration instance = new TunerConfiguration();

    /** Rows of 7 fields; the TS file is "" when the line has none. */
    private List<String[]> table = new ArrayList<String[]>();

    public static TunerConfiguration getInstance() {
        return instance;
    }

    private File getVmFolder() {
        // The VM name is read on each call, so the folder follows whichever VM is current.
        return new File(FilePath.getInstance().getVmsPath() + File.separator + VMInfo.getInstance().getVMName());
    }

    /**
     * The current file: the one remembered, else tuner_default.cfg in the VM's folder.
     */
    public String findTunerConfigFile() {
        File current = new File(getVmFolder(), CURRENT_FILE);
        if (current.exists()) {
            try {
                // The whole content is taken as the path. setTunerConfigFile writes no newline,
                // and one added by hand would become part of the path.
                return Files.readString(current.toPath());
            } catch (IOException e) {
                logger.log(Level.SEVERE, "Exception", e);
            }
        }
        // This path is returned even when the file is absent; readTunerConfig then fails with
        // FileNotFoundException.
        return getVmFolder() + File.separator + DEFAULT_FILE;
    }

    public String getTunerConfigFile() {
        return findTunerConfigFile();
    }

    public void setTunerConfigFile(String path) {
        try {
            getVmFolder().mkdirs();
            // The path is stored as absolute, so a later command started from another working
            // directory finds the same file.
            Files.writeString(new File(getVmFolder(), CURRENT_FILE).toPath(), new File(path).getAbsolutePath());
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Exception", e);
        }
    }

    /**
     * Reads the current file into the table; print lists the rows, numbered from 1.
     */
    public void loadTunerConfig(boolean print) throws IOException {
        // Country 0 skips the carrier and modulation checks. Lines failing the other checks are
        // dropped here, so a later writeTunerConfig leaves them out of the file.
        table = readTunerConfig(getTunerConfigFile(), 0);
        if (print) {
            OutputUtil.println(String.join(" ", TunerConstants.NUMBER, TunerConstants.ANT, TunerConstants.ON,
                    TunerConstants.CARRIER, TunerConstants.MODULATION, TunerConstants.CHANNEL,
                    TunerConstants.FREQUENCY, TunerConstants.TSFILE));
            for (int i = 0; i < table.size(); i++) {
                OutputUtil.println((i + 1) + " " + String.join(" ", table.get(i)));
            }
        }
    }

    public void writeTunerConfig() throws IOException {
        writeTunerConfig(getTunerConfigFile(), table);
    }

    public int getTableItemCount() {
        return table.size();
    }

    /**
     * num counts from 1.
     */
    public void removeTunerTableItem(int num) {
        // num must be 1 to the row count; 0 or more than the count throws
        // IndexOutOfBoundsException.
        table.remove(num - 1);
    }

    /**
     * row counts from 0; column is one of TunerConstants.*_CLI.
     */
    public void updateTunerTableItem(int row, int column, String value) {
        // Through FIELD, column 4 writes field 4 (PTC) and column 5 writes field 6 (TS file);
        // columns 0 and 1 both write field 0. The value is not checked.
        table.get(row)[FIELD[column]] = value;
    }

    /**
     * The lines of a configuration file that pass checkFormatItems for the country (1 KOR, 2 USA,
     * 3 Europe; other values check no carrier).
     */
    public List<String[]> readTunerConfig(String path, int country) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        BufferedReader br = new BufferedReader(new FileReader(path));
        String line;
        while ((line = br.readLine()) != null) {
            // split(" ") drops trailing empty fields, but two spaces in a row give an empty field.
            // For example, "1  Play" splits into three fields.
            String[] data = line.split(" ");
            // Only lines of 6 or 7 space-separated fields are kept; the 7th field is the TS file
            // path, so a path containing spaces splits into more fields and the line is dropped.
            if (data.length < 6 || data.length > 7) {
                logger.severe("The number of items is wrong : " + line);
                continue;
            }
            // data[5] (frequency) is not validated here; it is stored as read.
            if (!checkFormatItems(country, data[0], data[1], data[2], data[3], data[4])) {
                logger.severe("wrong file input : " + line);
                continue;
            }
            // Every stored row has exactly 7 entries, which is what FIELD and the printed listing
            // rely on.
            rows.add(new String[] { data[0], data[1], data[2], data[3], data[4], data[5],
                    data.length == 7 ? data[6] : "" });
        }
        br.close();
        return rows;
    }

    /**
     * Writes one line a row. The TS file goes last without a trailing space; when it is empty the
     * line ends in a space, which split(" ") drops, so it reads back as 6 fields.
     */
    public void writeTunerConfig(String path, List<String[]> rows) throws IOException {
        // Opening truncates the file.
        OutputStream out = new FileOutputStream(new File(path));
        for (String[] row : rows) {
            out.write((String.join(" ", row) + "\n").getBytes());
        }
        out.flush();
        out.close();
    }

    public boolean checkFormatItems(int country, String antenna, String tune, String carrier, String modulation, String channel) {
        if (!antenna.equalsIgnoreCase("1") && !antenna.equalsIgnoreCase("0")) {
            logger.severe("anttena value is not correct");
            return false;
        }
        if (!tune.equalsIgnoreCase("Play") && !tune.equalsIgnoreCase("Stop")) {
            logger.severe("tune value is not correct");
            return false;
        }
        // 1: KOR, 2: USA, 3: EURO
        if (country==TunerConstants.C_KOR) {
            if (!carrier.equalsIgnoreCase("Air") && !carrier.equalsIgnoreCase("Cable")) {
                logger.severe("KOR'carrier value is not correct");
                return false;
            }
            if (!modulation.equalsIgnoreCase("8VSB") && !modulation.equalsIgnoreCase("QAM256")) {
                logger.severe("modulation value is not correct");
                return false;
            }
        }
        else if (country==TunerConstants.C_USA) {
            if(!carrier.equalsIgnoreCase("Air") && !carrier.equalsIgnoreCase("Std") && !carrier.equalsIgnoreCase("Hrc") && !carrier.equalsIgnoreCase("Irc") ){
                logger.severe("USA'carrier value is not correct");
                return false;
            }
            if (!modulation.equalsIgnoreCase("8VSB") && !modulation.equalsIgnoreCase("QAM256")) {
                logger.severe("modulation value is not correct");
                return false;
            }
        }
        else if(country==TunerConstants.C_EURO) {
            if(!carrier.equalsIgnoreCase("DVB-T") && !carrier.equalsIgnoreCase("DVB-C") && !carrier.equalsIgnoreCase("DVB-S") && !carrier.equalsIgnoreCase("Tivu") ){
                logger.severe("Euro carrier value is not correct");
                return false;
            }
        }else {
            // For other countries only the antenna, tune and PTC are checked.
            logger.info("Not implemented");
        }

        int ptc = -1;
        try {
            // parseInt takes a leading sign, so "+5" passes as 5; surrounding spaces make it fail.
            ptc = Integer.parseInt(channel);
        } catch (NumberFormatException e) {
            // a PTC that is not a number stays -1: the line is wrong, like one out of range
        }
        // Valid PTC range is 2 to 159 inclusive, e.g. 2 and 159 pass, 1 and 160 fail.
        if (ptc < TunerConstants.MIN_PTC_NUM | ptc > TunerConstants.MAX_PTC_NUM) {
            logger.severe("ptc value is not correct");
            return false;
        }
        return true;
    }
}
