/*
 * Runs NFC checks on the device through SDBHelperUtil: checkFileSize runs du on a device path,
 * checkFileType maps a path's extension to a media type, and availableNfc reads the NFC setting
 * with vconftool as root. The two shell checks share the static command and result fields, and
 * each closes its receiver on every exit path. A missing bridge program is only logged, while a
 * rejected, timed-out or failed command also prints an error.
 */
package org.ixvanix.ecp.nfc;

import java.io.IOException;
import java.util.concurrent.TimeoutException;
import java.util.logging.Logger;

import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.sdb.MultiLineReceiver;
import org.ixvanix.ecp.sdb.SDBCommandRejectedException;
import org.ixvanix.ecp.sdb.SDBHelperUtil;
import org.ixvanix.ecp.sdb.SDBNotExistException;
import org.ixvanix.ecp.utils.LogUtil;

/**
 * The device checks of NFC, run through the device bridge: whether NFC is enabled, and the type
 * and size of a media file. Failures are printed or logged and give false.
 */
public class NFCUtil {
    /**
     * shellResult holds the first line the latest command printed and keeps its old value when a
     * command prints nothing; availableNfc clears it first, checkFileSize does not.
     */
    private static String shellCmd;
    private static String shellResult = null;
    private static Logger logger = LogUtil.getECPLogger(NFCUtil.class).getLogger();
    
    /*
     * Check File Size
     */
    public static boolean checkFileSize(String media) throws NFCEventException {
        boolean isCorrectSize = false;
        
        // quote the path so the device shell treats it as a single argument
        shellCmd = "du '" + media.replace("'", "'\\''") + "'";

        // Each quote in the path is replaced by close-quote, escaped quote, reopen, so a'b is sent
        // as 'a'\''b'. Only the first line of each batch is kept, in the shellResult field that
        // availableNfc also writes.
        MultiLineReceiver mMultiLineReceiver = new MultiLineReceiver() {
            @Override
            public void processNewLines(String[] lines) {
                shellResult = lines[0];
            }
        };

        try {
            SDBHelperUtil.getInstance().executeShellCommand(shellCmd, mMultiLineReceiver);
        } catch(SDBNotExistException e) {
            logger.info("SDBNotExistException: " + e.getMessage());
            SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
            return isCorrectSize;
        } catch(SDBCommandRejectedException e) {
            logger.info("SDBCommandRejectedException: " + e.getMessage());
            SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
            errorCheckVconf("Emulator is not ready.\nPlease retry when the emulator is ready.");
            return isCorrectSize;   
        } catch (TimeoutException e) {
            logger.info("TimeoutException: " + e.getMessage());
            SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
            errorCheckVconf("SDB: " + e.getMessage());
            return isCorrectSize;
        } catch (IOException e) {
            logger.info("IOException: " + e.getMessage());
            SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
            errorCheckVconf("SDB: " + e.getMessage());
            return isCorrectSize;
        }

        if (shellResult != null) {
            // du prints the size followed by a tab and the path
            int separator = shellResult.indexOf('\t');
            // A line without a tab fails the check.
            if(separator != -1){
                shellResult = shellResult.substring(0, separator);
                // E.g. "8\t/opt/a.png" keeps "8" and passes, while "12\t/opt/a.png" fails; a size
                // of up to 10 in du's units passes.
                if (Integer.valueOf(shellResult) <= 10) {
                    isCorrectSize = true;
                }
            }
        }

        SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
        return isCorrectSize;
    }
    
    /**
     * Takes the text after the last dot and looks it up case-sensitively in MimeTypeList:
     * "/a/b.png" gives image/png, while "/a/b.PNG", a path without a dot, or "/a.b/c" (which looks
     * up "b/c") gives null.
     */
    public static String checkFileType(String mediaFilePath){
        String mimeType = null;
        int separator = mediaFilePath.lastIndexOf('.');
        if(separator != -1){
            String extension = mediaFilePath.substring(separator + 1);
            mimeType = MimeTypeList.getInstance().findMimeType(extension); 
        }
        return mimeType;
    }
    
    /**
     * Prints the CheckVconfException text followed by the detail.
     */
    private static void errorCheckVconf(String message) {
        OutputUtil.printError(NFCErrorString.CheckVconfException + message);
    }
    
    public static boolean availableNfc() throws NFCEventException {
        boolean isNfcEnable = false;
        
        // shellCmd is shared with checkFileSize.
        shellCmd = "vconftool get db/nfc/enable";
        // Cleared so that when vconftool prints nothing the result stays null, which gives false
        // with no message.
        shellResult = null;

        MultiLineReceiver mMultiLineReceiver = new MultiLineReceiver() {
            @Override
            public void processNewLines(String[] lines) {
                shellResult = lines[0];
            }
        };

        try {
            // Run as root: SDBHelperUtil switches root on, runs the command, and switches root off
            // again even when the command fails.
            SDBHelperUtil.getInstance().executeShellRootCommand(shellCmd, mMultiLineReceiver);
        } catch(SDBNotExistException e) {
            logger.info("SDBNotExistException: " + e.getMessage());
            SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
            return isNfcEnable;
        } catch(SDBCommandRejectedException e) {
            logger.info("SDBCommandRejectedException: " + e.getMessage());
            SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
            errorCheckVconf("Emulator is not ready.\nPlease retry when the emulator is ready.");
            return isNfcEnable;   
        } catch (TimeoutException e) {
            logger.info("TimeoutException: " + e.getMessage());
            SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
            errorCheckVconf("SDB: " + e.getMessage());
            return isNfcEnable;
        } catch (IOException e) {
            logger.info("IOException: " + e.getMessage());
            SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
            errorCheckVconf("SDB: " + e.getMessage());
            return isNfcEnable;
        }
        logger.info("shellResult: " + shellResult);
        
        if (shellResult != null) {

            // Any '1' anywhere in the first line counts as enabled, e.g. a line ending in 1;
            // without one, NFCIsDisable is printed and the result is false.
            if (shellResult.indexOf('1') != -1) {
                isNfcEnable = true;
            } else {
                OutputUtil.printError(NFCErrorString.NFCIsDisable);
            }
        } 

        SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
        
        return isNfcEnable;
    }
}
