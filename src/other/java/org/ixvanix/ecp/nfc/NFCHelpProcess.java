/*
 * Validates NFC input for an SWT Shell, reports each problem in a dialog and returns a flag or
 * null instead of throwing, and sends event messages through MessageSender on the "nfc" channel.
 * It runs two sdb shell commands on the emulator: du to size a chosen media file, and vconftool to
 * read the NFC enable setting. Each command's MultiLineReceiver callback stores the output in
 * shellResult, a field both commands share. sendMessage first checks the enable setting, then
 * builds the text for one of the numeric event codes 100 to 104. selectMediaFile opens a remote
 * file dialog on the display thread, then checks the chosen file's type and size.
 */
package org.ixvanix.ecp.nfc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;
import java.util.logging.Logger;

import org.eclipse.swt.widgets.Shell;
import org.ixvanix.ecp.dialogs.MessageDialog;
import org.ixvanix.ecp.sdb.MultiLineReceiver;
import org.ixvanix.ecp.sdb.SDBCommandRejectedException;
import org.ixvanix.ecp.sdb.SDBHelperUtil;
import org.ixvanix.ecp.sdb.SDBNotExistException;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.LogUtil;

public class NFCHelpProcess {

    private Shell shell = null;
    private static Logger logger = LogUtil.getECPLogger(NFCHelpProcess.class).getLogger();
    /**
     * Static, so every instance shares it; selectMediaFile resets it to null before each dialog.
     */
    private static String MediaFilePath = null;
    
    private String shellCmd = null;
    /**
     * Written by the receiver callbacks and holding the first line of a command's latest output.
     */
    private String shellResult = null;

    public NFCHelpProcess(Shell shell) {
        this.shell = shell;
    }
    
    /**
     * Stops at the first newline, comma or char of 0x80 or above, shows the matching info dialog
     * and returns false; an empty string returns true.
     */
    public boolean checkInvalidCharaters(String str) {
        char[] dst = new char[str.length()];
        str.getChars(0, str.length(), dst, 0);
        for (int i = 0; i < str.length(); i++) {
            if (dst[i] == '\n') {
                NFCDialog.openInfoDialog(shell, NFCErrorString.InvalidCharNewLine);
                return false;
            } else if (dst[i] == ',') {
                NFCDialog.openInfoDialog(shell, NFCErrorString.InvalidChar);
                return false;
            } else if (dst[i] >= 0x80) {
                NFCDialog.openInfoDialog(shell, NFCErrorString.InvalidCharAscii);
                return false;
            }
        }
        return true;
    }
    
    /**
     * Each record counts as 1 + type name + id + payload lengths + 4, so type "U", id "a" and
     * payload "abc" give 1 + 1 + 1 + 3 + 4 = 10. Over maxLength it shows a dialog and returns 0,
     * the same value an empty list yields.
     */
    public int checkRecordlistMaxLength(ArrayList<NDEFRecord> recordList, int maxLength) {
        int recordLength = 0;
        int maxRecordLength = maxLength;
        
        for (NDEFRecord record : recordList) {
            recordLength = recordLength + 1 + record.getTypeName().length() + record.getId().length() + record.getPayload().length() + 4;
        }
        if (recordLength > maxRecordLength) {
            NFCDialog.openInfoDialog(shell, "The length of the NDEF message has reached the maxium limit of " +  maxRecordLength + " bytes\n");
            return 0;
        }
        return recordLength;
    }
    
    /**
     * Returns the chosen path only when its extension maps to a MIME type and checkFileSize
     * accepts the file; otherwise it shows an error and returns null. Without a shell no dialog
     * can open, so the FailOpenDialog error is followed by the EmptyFilePath error.
     */
    public String selectMediaFile() {
        
        MediaFilePath = null;

        // Get Media File path
        if (shell != null) {
            // syncExec blocks until the dialog closes, so MediaFilePath is set before the checks
            // below read it; a cancelled dialog leaves it null.
            shell.getDisplay().syncExec(new Runnable() {
                @Override
                public void run() {
                    TizenRemoteFileDialog remoteFileDialog = new TizenRemoteFileDialog(
                            shell,
                            "Select a media file",
                            false,
                            "/opt/nfc");
                    if (remoteFileDialog.open() == TizenRemoteFileDialog.TizenRemoteFileDialogResult.OK) {
                        MediaFilePath = remoteFileDialog.getSelectedFileEntry().getFullPath();
                    }
                }
            });
        } else {
            NFCDialog.openErrorDialog(NFCErrorString.FailOpenDialog);
        }
        if (MediaFilePath == null) {
            NFCDialog.openErrorDialog(shell, NFCErrorString.EmptyFilePath);
        } else {
            if (checkFileType(MediaFilePath) == null) {
                NFCDialog.openErrorDialog(shell, NFCErrorString.NotMimeType);
                return null;
            }
            if(!checkFileSize(MediaFilePath)){
                NFCDialog.openErrorDialog(shell, NFCErrorString.BigSizeFile);
                return null;
            }
        }
        return MediaFilePath;
    }
    
    /**
     * The extension is the text after the last dot, so "/opt/nfc/a.tar.gz" gives "gz"; a path with
     * no dot returns null without a lookup.
     */
    public String checkFileType(String mediaFilePath) {
        String mimeType = null;
        int separator = mediaFilePath.lastIndexOf('.');
        if(separator != -1){
            String extension = mediaFilePath.substring(separator + 1);
            mimeType = MimeTypeList.getInstance().findMimeType(extension); 
        }
        return mimeType;
    }

    /*
     * Check File Size
     */
    private boolean checkFileSize(String media) {
        boolean isCorrectSize = false;
        
        // quote the path so the device shell treats it as a single argument
        shellCmd = "du '" + media.replace("'", "'\\''") + "'";
        MultiLineReceiver mMultiLineReceiver = new MultiLineReceiver() {
            @Override
            public void processNewLines(String[] lines) {
                // Each batch of lines overwrites shellResult with its first line.
                shellResult = lines[0];
            }
        };

        try {
            SDBHelperUtil.getInstance().executeShellCommand(shellCmd, mMultiLineReceiver);
        } catch(SDBNotExistException e) {
            logger.info("SDBNotExistException: " + e.getMessage());
            new MessageDialog().openWarningDialog(e.getMessage());
            SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
            return isCorrectSize;
        } catch(SDBCommandRejectedException e) {
            new MessageDialog().openWarningDialog("Emulator is not ready.\nPlease retry when the emulator is ready.");
            SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
            return isCorrectSize;
        } catch (TimeoutException e) {
            logger.info("TimeoutException: " + e.getMessage());
            SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
            errorSelectMediaFile("SDB: " + e.getMessage());
            SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
            return isCorrectSize;
        } catch (IOException e) {
            logger.info("IOException: " + e.getMessage());
            SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
            errorSelectMediaFile("SDB: " + e.getMessage());
            SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
            return isCorrectSize;
        }

        // The receiver is closed before the output is parsed.
        SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
        
        if (shellResult != null) {
            // du prints the size followed by a tab and the path
            int separator = shellResult.indexOf('\t');
            // For "8\t/opt/nfc/a.png" the size field is "8", which passes. Output without a tab
            // leaves the result false, and a non-numeric size makes Integer.valueOf throw
            // NumberFormatException.
            if(separator != -1){
                shellResult = shellResult.substring(0, separator);
                if (Integer.valueOf(shellResult) <= 10) {
                    isCorrectSize = true;
                }
            }
        }
        
        return isCorrectSize;
    }

    private void errorSelectMediaFile(String message) {
        NFCDialog.openErrorDialog(shell, NFCErrorString.MediaFileException + message);
    }
    
    /*
     * Check Vconf db/nfc/enable value
     */
    private void errorCheckVconf(String message) {
        NFCDialog.openErrorDialog(shell, NFCErrorString.CheckVconfException + message);
    }
    
    /**
     * Reads db/nfc/enable as root. shellResult is cleared first so output left by checkFileSize is
     * not taken as this command's. Any '1' in the first line counts as enabled; other output shows
     * NFCIsDisable, and no output returns false with no dialog.
     */
    private boolean checkVconfValue() {
        boolean isCorrectValue = false;
        
        shellCmd = "vconftool get db/nfc/enable";
        shellResult = null;

        MultiLineReceiver mMultiLineReceiver = new MultiLineReceiver() {
            @Override
            public void processNewLines(String[] lines) {
                shellResult = lines[0];
            }
        };

        try {
            SDBHelperUtil.getInstance().executeShellRootCommand(shellCmd, mMultiLineReceiver);
        } catch(SDBNotExistException e) {
            logger.info("SDBNotExistException: " + e.getMessage());
            new MessageDialog().openWarningDialog(e.getMessage());
            SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
            return isCorrectValue;
        } catch(SDBCommandRejectedException e) {
            logger.info("SDBCommandRejectedException: " + e.getMessage());
            SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
            errorCheckVconf("Emulator is not ready.\nPlease retry when the emulator is ready.");
            return isCorrectValue;   
        } catch (TimeoutException e) {
            logger.info("TimeoutException: " + e.getMessage());
            SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
            errorCheckVconf("SDB: " + e.getMessage());
            return isCorrectValue;
        } catch (IOException e) {
            logger.info("IOException: " + e.getMessage());
            SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
            errorCheckVconf("SDB: " + e.getMessage());
            return isCorrectValue;
        }
        logger.info("shellResult: " + shellResult);
        
        if (shellResult != null) {
            if (shellResult.indexOf('1') != -1) {
                isCorrectValue = true;
            } else {
                NFCDialog.openInfoDialog(shell, NFCErrorString.NFCIsDisable);
            }
        } 

        SDBHelperUtil.getInstance().closeMultiLineReceiver(mMultiLineReceiver);
        
        return isCorrectValue;
    }


    /**
     * When NFC is off, codes 100, 102 and 104 return false, while every other code returns true
     * without sending anything. Code 100 also needs a tag type other than -1 and 0. Code 100 with
     * tag type 2 and one record of format f, type U, id a and payload p gives "100:2,1,f,U,a,p"
     * plus a newline.
     */
    public boolean sendMessage(int nfcType, int tagType, ArrayList<NDEFRecord> currentNdefList) {
        boolean sendStatus = false;
        
        if (!checkVconfValue()) {
            if (nfcType == 100 || nfcType == 102 || nfcType == 104) {
                return false;
            } else {
                return true;
            }
        }

        String returnMessage = null;
        switch (nfcType) {
        case 100: // tag_discovered
            if (tagType != -1 && tagType != 0) {
                String returnRecord = "," + currentNdefList.size();
                for (NDEFRecord record : currentNdefList) {
                    String recordMessage = "," + record.getFormat() + "," + record.getTypeName() + 
                            "," + record.getId() + "," + record.getPayload();
                    returnRecord = returnRecord + recordMessage;
                }
                returnMessage = Integer.toString(nfcType) + ":" + String.valueOf(tagType) + returnRecord + "\n";
            } else {
                NFCDialog.openErrorDialog(shell, NFCErrorString.SelecTagType);
                return sendStatus;
            }
            break;
        case 101:  // tag_detached
            returnMessage = Integer.toString(nfcType) + ":" + "\n";
            break;
        case 102:  // p2p_discovered
            returnMessage = Integer.toString(nfcType) + ":" + "\n";
            break;
        case 103:  // p2p_detached
            returnMessage = Integer.toString(nfcType) + ":" + "\n";
            break;
        case 104:  // p2p_send
            int tagTypeP2P = 5;   // NFC_TAG_P2P
            String returnRecord = "," + currentNdefList.size();
            for (NDEFRecord record : currentNdefList) {
                String recordMessage = "," + record.getFormat() + "," + record.getTypeName() + 
                        "," + record.getId() + "," + record.getPayload();
                returnRecord = returnRecord + recordMessage;
            }
            returnMessage = Integer.toString(nfcType) + ":" + String.valueOf(tagTypeP2P) + returnRecord + "\n";
            break;
        }
        
        // A code outside 100 to 104 leaves returnMessage null, so nothing is sent and the method
        // returns false.
        if (returnMessage != null) {
            send(returnMessage);
            sendStatus = true;
        }
        return sendStatus;
    }

    public void send(String msg) {
        MessageSender.getInstance().sendDeviceReq("nfc", 0, 0, msg);
    }
}
