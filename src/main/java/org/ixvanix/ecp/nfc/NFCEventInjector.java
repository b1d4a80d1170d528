/*
 * Queues outgoing NDEF records, checking each one as it is added, and turns NFC events into
 * newline-terminated text "<event>:<tag>,<count>,<record>..." that goes to MessageSender on the
 * "nfc" channel. The static currentEventType holds one attach state for every instance and for the
 * static sendMessage overloads. The instance send methods check that state, so a tag must be
 * discovered before it is detached, and a P2P peer must be discovered before records are sent to
 * it or it is detached. getNfcStatus works the other way: it parses received text, updates that
 * state and, for tag-discovered and P2P-send events, rebuilds attachedList from the record fields.
 */
package org.ixvanix.ecp.nfc;

import java.util.ArrayList;
import java.util.List;

import org.ixvanix.ecp.nfc.cli.NFCEventType;
import org.ixvanix.ecp.nfc.cli.NFCTagType;
import org.ixvanix.ecp.sock.MessageSender;

public class NFCEventInjector {
    static NFCEventInjector instance;
    
    /**
     * recordList holds the records to be sent, filled by addNDEFRecord and shrunk by
     * removeNDEFRecord; attachedList holds the records parsed from the last received event.
     */
    private ArrayList<NDEFRecord> recordList = new ArrayList<NDEFRecord>();
    private ArrayList<NDEFRecord> attachedList = new ArrayList<NDEFRecord>();
    
    /**
     * Upper bound for the estimate from checkRecordListMaxLength; addNDEFRecord rejects a record
     * that would push the estimate past it.
     */
    private static final int MaxRecordListLength = 4096;
    private static final int MaxRecordCount = 5;
    /**
     * Static, so all instances share one attach state, and the static sendMessage methods update
     * it as well.
     */
    private static NFCEventType currentEventType = NFCEventType.NONE;
    
    /**
     * Last estimate from checkRecordListMaxLength, refreshed after each successful add and each
     * remove.
     */
    private int recordListLength = 0;
    
    /**
     * NFC must be available before any parsing. Integer.valueOf throws NumberFormatException if
     * the text before the colon is not a number. A code that matches no NFCEventType leaves
     * currentEventType as it was.
     */
    public NFCEventType getNfcStatus(String receive) throws NFCEventException {
        if(!NFCUtil.availableNfc()){
            throw new NFCEventException(NFCErrorString.NFCIsDisable);
        }
        NFCEventType nfceventType = null;
        if(receive != null){
            // The event code is the text before the first colon. recvMsg[1] holds the rest, colons
            // of a URI payload included.
            String[] recvMsg = receive.split(":", 2);
            int eventType = Integer.valueOf(recvMsg[0]);
            for(NFCEventType type : NFCEventType.values()){
                if(eventType == type.getType()){
                    nfceventType = type;
                    currentEventType = type;
                    break;
                }
            }
            
            // Cleared for every non-null message, so records from an earlier event never outlive
            // one that carries none.
            attachedList.clear();
            // Only these two events carry records, and for them the text must contain a colon,
            // since recvMsg[1] exists only then.
            if (nfceventType != null && (nfceventType == NFCEventType.TAG_DISCOVERED || nfceventType == NFCEventType.P2P_SEND)) {
                makeNDEFMessage(recvMsg[1]);
            }
        }
        
        // Null input or an unknown code yields NONE rather than null.
        if(nfceventType == null){
            nfceventType = NFCEventType.NONE;
        }
        return nfceventType;
    }
    
    /*
     * Getter
     */
    public ArrayList<NDEFRecord> getAttachedRecordList() {
        return attachedList;
    }
    
    public NFCEventType getCurrentEventType() {
        return currentEventType;
    }
    
    /**
     * Each record counts as 1 + its toString length + 4, summed over the list. For records whose
     * strings are 10 and 20 characters long, that gives 15 + 25 = 40. Any total above 4096 returns
     * -1 instead.
     */
    private int checkRecordListMaxLength() {
        int length = 0;
        for (NDEFRecord record : recordList) {
            length = length + 1 + record.toString().length() + 4;
        }
        
        if (length > MaxRecordListLength) {
            return -1;
        }
        
        return length;
    }
    
    /*
     * Getter
     */
    public ArrayList<NDEFRecord> getRecordList() {
        // Returns the list itself, so changes made through it skip the count, character and length
        // checks of addNDEFRecord.
        return recordList;
    }
    
    public int getRecordListLength() {
        return recordListLength;
    }
    
    /*
     * Record Setter
     */
    public void addNDEFRecord(NDEFRecord record) throws NFCEventException{
        // The checks run in this order: null, count, format, then length. The record is added
        // before the length check because checkRecordListMaxLength sums over recordList. On
        // overflow the record is removed again and recordListLength keeps its old value.
        if (record == null) {
            throw new NFCEventException(NFCErrorString.NullRecord);
        }
        if (recordList.size() >= MaxRecordCount) {
            throw new NFCEventException(NFCErrorString.RecordCountIsMax);
        }
        checkRecordFormat(record);
        recordList.add(record);
        
        int length = checkRecordListMaxLength();
        if (length == -1) {
            recordList.remove(record);
            throw new NFCEventException(NFCErrorString.MessageLenIsMax);
        }
        
        recordListLength = length;
    }
    
    public void removeNDEFRecord(int index) throws NFCEventException {
        try {
            // An index outside the list becomes NFCEventException, and the list and
            // recordListLength stay unchanged.
            recordList.remove(index);
        } catch (IndexOutOfBoundsException e) {
            throw new NFCEventException(NFCErrorString.FailedRemoveRecord);
        }
        
        recordListLength = checkRecordListMaxLength();
    }
    
    /**
     * Messages join fields with commas and end with a newline, and makeNDEFMessage splits received
     * text on commas, so either character inside a field would shift the record layout. Chars of
     * 0x80 or above are also refused, which keeps fields ASCII.
     */
    private void checkInvaildCharacters(String str) throws NFCEventException {
        for (char c : str.toCharArray()) {
            if (c == '\n') {
                throw new NFCEventException(NFCErrorString.InvalidCharNewLine);
            } else if (c == ',') {
                throw new NFCEventException(NFCErrorString.InvalidChar);
            } else if (c >= 0x80) {
                throw new NFCEventException(NFCErrorString.InvalidCharAscii);
            }
        }
    }
    
    /**
     * A WELL_KNOWN record needs the type name "U" or "T" exactly. A MEDIA record's payload is a
     * file path whose extension must map to a MIME type and whose size must pass
     * NFCUtil.checkFileSize. Other formats get only the character check.
     */
    private void checkRecordFormat(NDEFRecord record) throws NFCEventException{
        checkInvaildCharacters(record.getId());
        checkInvaildCharacters(record.getTypeName());
        checkInvaildCharacters(record.getPayload());
        
        if (record.getNdefFormat() == NDEFFormat.WELL_KNOWN) {
            if (!record.getTypeName().equals("U") && !record.getTypeName().equals("T")) {
                throw new NFCEventException(NFCErrorString.InvalidWellKnownType);  
            }
        } else if (record.getNdefFormat() == NDEFFormat.MEDIA) {
            if (NFCUtil.checkFileType(record.getPayload()) == null) {
                throw new NFCEventException(NFCErrorString.NotMimeType);
            }
            if(!NFCUtil.checkFileSize(record.getPayload())){
                throw new NFCEventException(NFCErrorString.BigSizeFile);
            }
        }
    }
    
    /**
     * One trailing newline is dropped before splitting on commas. split[0] is the tag field and
     * goes unused, split[1] is the count, and each record then takes four fields from index 2.
     * With a count of 2, record 0 reads split[2..5] and record 1 reads split[6..9].
     */
    public void makeNDEFMessage(String receiveMessage){
        if(receiveMessage.endsWith("\n")){
            receiveMessage = receiveMessage.substring(0, receiveMessage.length() - 1);
        }
        String split[];
        split = receiveMessage.split(",");
        
        int recordCount = 0;
        recordCount = Integer.valueOf(split[1]);
        
        for(int index = 0; index< recordCount; index++){
            String formatStr = split[2 + index * 4];
            NDEFFormat format = null;
            for(NDEFFormat temp : NDEFFormat.values()){
                if(temp.getFormat().equals(formatStr)){
                    format = temp;
                    break;
                }
            } 
            // A record whose format string matches no NDEFFormat is skipped, yet the next record
            // still starts four fields further on.
            if(format != null){
                attachedList.add(new NDEFRecord(format, split[3+index * 4], split[4+index * 4], split[5+index * 4]));
            }
        }
    }
    
    /**
     * Matches the short name exactly; no match raises WrongTagType instead of returning null.
     */
    public NFCTagType getTagType(String str) throws NFCEventException {
        NFCTagType nfcTagType = null;
        for(NFCTagType type : NFCTagType.values()){
            if(type.getShortName().equals(str)){
                nfcTagType = type;
                break;
            }
        }
        
        if(nfcTagType == null){
            throw new NFCEventException(NFCErrorString.WrongTagType);
        }
        
        return nfcTagType;
    }
    
    /**
     * Refused while a tag or P2P peer is attached, when NFC is unavailable or when no records are
     * queued. With tag code t and two records the text is "<TAG_DISCOVERED code>:t,2,<message
     * 1>,<message 2>" plus a newline. The state moves to TAG_DISCOVERED only after send returns.
     */
    public boolean sendTagDiscovered(NFCTagType currentTagType) throws NFCEventException {
        if (currentEventType == NFCEventType.TAG_DISCOVERED) {
            throw new NFCEventException(NFCErrorString.TagAttachState);
        }
        else if (currentEventType == NFCEventType.P2P_DISCOVERED || currentEventType == NFCEventType.P2P_SEND) {
            throw new NFCEventException(NFCErrorString.P2PAttachState);
        }
        
        if(!NFCUtil.availableNfc()){
            throw new NFCEventException(NFCErrorString.NFCIsDisable);
        }

        if (recordList.size() == 0) {
            throw new NFCEventException(NFCErrorString.RecordCountIsZero);
        }
        
        String sendMessage;
        // A null tag type and the P2P type are both rejected; P2P records go out through
        // sendP2PSend.
        if (currentTagType != null && currentTagType != NFCTagType.P2P) {
            sendMessage = NFCEventType.TAG_DISCOVERED.getType() + ":" + currentTagType.getType() + "," + recordList.size();
        
            for (NDEFRecord record : recordList) {
                sendMessage = sendMessage + "," + record.getMessage();
            }
        }
        else {
            throw new NFCEventException(NFCErrorString.WrongTagType);
        }
        
        sendMessage = sendMessage + "\n";
        
        send(sendMessage);
        currentEventType = NFCEventType.TAG_DISCOVERED;
        return true;
    }
    
    public boolean sendTagDetached() throws NFCEventException {
        // Detaching is allowed only straight after a tag discovery, and the message carries just
        // the event code and a colon.
        if (currentEventType != NFCEventType.TAG_DISCOVERED) {
            throw new NFCEventException(NFCErrorString.CanNotDettach);
        }
        
        if(!NFCUtil.availableNfc()){
            throw new NFCEventException(NFCErrorString.NFCIsDisable);
        }
        
        String sendMessage;
        sendMessage = "" + NFCEventType.TAG_DETACHED.getType() + ":" + "\n";
        
        send(sendMessage);
        currentEventType = NFCEventType.TAG_DETACHED;
        return true;
    }

    public boolean sendP2PDiscovered() throws NFCEventException {
        if (currentEventType == NFCEventType.TAG_DISCOVERED) {
            throw new NFCEventException(NFCErrorString.TagAttachState);
        }
        else if (currentEventType == NFCEventType.P2P_DISCOVERED || currentEventType == NFCEventType.P2P_SEND) {
            throw new NFCEventException(NFCErrorString.P2PAttachState);
        }
        
        if(!NFCUtil.availableNfc()){
            throw new NFCEventException(NFCErrorString.NFCIsDisable);
        }
        
        String sendMessage;
        sendMessage = "" + NFCEventType.P2P_DISCOVERED.getType() + ":" + "\n";
        send(sendMessage);
        currentEventType = NFCEventType.P2P_DISCOVERED;
        return true;
    }

    public boolean sendP2PSend() throws NFCEventException{
        // Accepting P2P_SEND as well lets records be sent repeatedly while a peer stays attached;
        // the tag field is fixed to NFCTagType.P2P's code.
        if (currentEventType != NFCEventType.P2P_DISCOVERED && currentEventType != NFCEventType.P2P_SEND) {
            throw new NFCEventException(NFCErrorString.CanNotSend);
        }
        
        if(!NFCUtil.availableNfc()){
            throw new NFCEventException(NFCErrorString.NFCIsDisable);
        }
        
        if (recordList.size() == 0) {
            throw new NFCEventException(NFCErrorString.RecordCountIsZero);
        }
        
        String sendMessage;
        sendMessage = NFCEventType.P2P_SEND.getType() + ":" + NFCTagType.P2P.getType() + "," + recordList.size();
        
        for (NDEFRecord record : recordList) {
            sendMessage = sendMessage + "," + record.getMessage();
        }
        sendMessage = sendMessage + "\n";
        
        send(sendMessage);
        currentEventType = NFCEventType.P2P_SEND;
        return true;
    }
    
    public boolean sendP2PDetached() throws NFCEventException {
        if (currentEventType != NFCEventType.P2P_DISCOVERED && currentEventType != NFCEventType.P2P_SEND) {
            throw new NFCEventException(NFCErrorString.CanNotDettach);
        }
        
        if(!NFCUtil.availableNfc()){
            throw new NFCEventException(NFCErrorString.NFCIsDisable);
        }
        
        String sendMessage;
        sendMessage = "" + NFCEventType.P2P_DETACHED.getType() + ":" + "\n";
        
        send(sendMessage);
        currentEventType = NFCEventType.P2P_DETACHED;
        return true;
    }
    
    public void send(String message) {
        MessageSender.getInstance().sendDeviceReq("nfc", 0, 0, message);
    }
    
    /**
     * Sends an event with records, "<event>:<tag>,<count>,<record>...", as sendTagDiscovered and
     * sendP2PSend do but without their checks.
     */
    public static void sendMessage(NFCEventType eventType, NFCTagType tagType, List<NDEFRecord> records) {
        String sendMessage = eventType.getType() + ":" + tagType.getType() + "," + records.size();
        for (NDEFRecord record : records) {
            sendMessage = sendMessage + "," + record.getMessage();
        }
        MessageSender.getInstance().sendDeviceReq("nfc", 0, 0, sendMessage + "\n");
        // Because the state is set here, the instance guards then treat this event as current; for
        // example, sendTagDetached becomes allowed after TAG_DISCOVERED is sent this way.
        currentEventType = eventType;
    }
    
    /**
     * Sends an event without records, "<event>:".
     */
    public static void sendMessage(NFCEventType eventType) {
        MessageSender.getInstance().sendDeviceReq("nfc", 0, 0, eventType.getType() + ":" + "\n");
        currentEventType = eventType;
    }
}
