/*
 * Keeps the telephony state that the call commands check and handles injector notifications that
 * arrive through OnEventProcPB. Each notification is matched to a receiver by its group and action
 * ids. The receiver parses the payload into its transfer object, and its run method passes that
 * object to fireCallEvent or fireCallListEvent. Those methods replace callEvent and update the
 * dialing, incoming, active and list-full flags. calling, connectCall and disconnectCall read
 * those flags and the latest call list before asking ProtocolBuilder to send a request, and
 * createData must run first because receiverMap starts empty.
 */
package org.ixvanix.ecp.telephony;

import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONObject;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.ecp.sock.ILsn;
import org.ixvanix.ecp.telephony.call.CallErrorCode;
import org.ixvanix.ecp.telephony.call.CallEvent;
import org.ixvanix.ecp.telephony.call.CallEventType;
import org.ixvanix.ecp.telephony.call.CallItem;
import org.ixvanix.ecp.telephony.call.CallStatus;
import org.ixvanix.ecp.telephony.call.CallType;
import org.ixvanix.ecp.telephony.call.MobileType;
import org.ixvanix.ecp.telephony.sms.TelephonySMSData;
import org.ixvanix.ecp.protocol.AbstractGA;
import org.ixvanix.ecp.protocol.AbstractInjectorReceiver;
import org.ixvanix.ecp.telephony.protocol.ProtocolBuilder;
import org.ixvanix.ecp.protocol.StructureGA;
import org.ixvanix.ecp.telephony.call.protocol.G01A21MO;
import org.ixvanix.ecp.telephony.call.protocol.G01A22;
import org.ixvanix.ecp.telephony.call.protocol.G01A26;
import org.ixvanix.ecp.telephony.call.protocol.G01A29;
import org.ixvanix.ecp.utils.LogUtil;

/**
 * getInstance returns one shared instance, but the constructor is public, so any other instance
 * has its own empty receiver map and its own flags.
 */
public class TelephonyData implements ILsn {

	private static TelephonyData _instance = new TelephonyData();
	Logger logger = LogUtil.getECPLogger(TelephonyData.class).getLogger();
	
	/**
	 * Set when the last call list kept exactly six rows; calling refuses while it is set.
	 */
	private boolean		listFull = false;
	/**
	 * True while the last call list holds an INCOMING or WAITING row.
	 */
	private boolean		incommingCall = false;
	/**
	 * Set by fireCallEvent and cleared by connectCall, disconnectCall or an empty call list;
	 * calling refuses while it is set.
	 */
	private boolean		dailingCall = false;
	/**
	 * Set as soon as any list row is kept and cleared only by an empty list; when callWaiting is
	 * false, it makes calling refuse.
	 */
	private boolean		activeCall = false;
	
	/**
	 * Latest event from either fire method; null until the first packet is handled.
	 */
	private CallEvent	callEvent = null;

	/**
	 * Shared by all instances and starts empty; createData copies its entries into receiverMap
	 * after the built-in receivers.
	 */
	private static ArrayList<AbstractInjectorReceiver> receiverList;
	/**
	 * Looked up in getReceiver with a key of the form groupId:actionId.
	 */
	private HashMap<String, AbstractInjectorReceiver> receiverMap;
	
	static {
		receiverList = new ArrayList<AbstractInjectorReceiver>();
	}
	
	public static TelephonyData getInstance() {
		return _instance;
	}
	
	public TelephonyData() {
		receiverMap = new HashMap<String, AbstractInjectorReceiver>();
	}
	
	/**
	 * Order matters here: receiverList entries are put last, so one with the same key as a
	 * built-in receiver replaces it.
	 */
	public void createData() {
		registerReceivers();
		addInjectorReceiver(receiverList);
	}
	
	public HashMap<String, AbstractInjectorReceiver> getReceiverMap() {
		return receiverMap;
	}
	public void addInjectorReceiver(ArrayList<AbstractInjectorReceiver> list) {
		
		// A null list is ignored, and a later receiver with an existing key replaces the earlier
		// one.
		if(list == null) return;
		
		for(int i=0; i<list.size(); i++) {
			AbstractInjectorReceiver action = list.get(i);
			receiverMap.put(action.getKey(), action);
		}
	}
	
	public void registerReceiver(String key, AbstractInjectorReceiver rcv) {
		receiverMap.put(key, rcv);
	}
	
	public void removeInjectorReceiver() {
		receiverMap.clear();
	}
	
	/**
	 * Blocks for up to 500 ms on this object's monitor, or less if notified or interrupted. It
	 * then returns the list of the newest callEvent, so a list packet handled during that time is
	 * seen, and returns null when no event exists yet.
	 */
	public ArrayList<CallItem> getCallItemList() 
	{
		synchronized(this)
		{
			try
			{
				this.wait(500);
			}catch(InterruptedException e)
			{
				// An interrupt is only logged, and the list is still returned.
				logger.info(e.getMessage());
			}
		}
		if(callEvent != null)
			return callEvent.getCallItemList();
		else
			return null;
	}
	
	public CallEvent getCallEvent() {
		return callEvent;
	}
	
	/**
	 * Each receiver is stored under its own getKey value, so it is reached only when that key
	 * matches a notification's groupId:actionId.
	 */
	protected void registerReceivers() {
		AbstractInjectorReceiver calllist22 = new CallList22Receiver();
		AbstractInjectorReceiver calllist26 = new CallList26Receiver();
		AbstractInjectorReceiver calllist29 = new CallList29Receiver();
		AbstractInjectorReceiver call = new CallReceiver();
		
		registerReceiver(calllist22.getKey(), calllist22);
		registerReceiver(calllist26.getKey(), calllist26);
		registerReceiver(calllist29.getKey(), calllist29);
		registerReceiver(call.getKey(), call);
	}
	
	/**
	 * Rejects null, more than 15 characters, or any character other than a digit or '+', printing
	 * the matching error. For example, "+1234" passes and "12-34" fails on the dash, while an
	 * empty string passes all three checks.
	 */
	public boolean checkNumber(String number) 
	{
		
		if(number == null) {
			OutputUtil.printError(TelephonyStringResources.NumberIsEmpty);
			return false;
		}
		
		if(number.length() > 15) {
			OutputUtil.printError(TelephonyStringResources.NumberIsTooLong);
			return false;
		}
		
		Matcher matcher_num = Pattern.compile("[^0-9++]").matcher(number);
		if(matcher_num.find() == true)
		{
			OutputUtil.printError(TelephonyStringResources.NumberFormatError);
			return false;
		}
		return true;
	}
	
	/**
	 * The checks run in a fixed order, and the first failure prints its error and returns false:
	 * signal status, full list, an incoming or dialing call, a busy line when callWaiting is
	 * false, then the number. The request goes out only when every check passes; this method
	 * changes no call flag, and dialingCall is set later by fireCallEvent.
	 */
	public boolean calling(String number, boolean hidden) throws IOException
	{
		// Only stores the flag; it is cleared here before any check and set again by both fire
		// methods.
		connectBtStatus(false);
		
		if(TelephonyMessage.getInstance().getRssiStatus() == false)
		{
			OutputUtil.printError(TelephonyStringResources.RSSIIsZero);
			return false;
		}
		if(listFull == true)
		{
			OutputUtil.printError(TelephonyStringResources.ListFull);
			return false;
		}
		if(incommingCall == true || dailingCall == true)
		{
			OutputUtil.printError(TelephonyStringResources.IncomingCall);
			return false;
		}

		if(callWaiting == false && activeCall == true)
		{
			OutputUtil.printError(TelephonyStringResources.NowBusy);
			return false;
		}

		if(checkNumber(number) == false)
		{
			return false;
		}
		
		logger.info("send call");
		ProtocolBuilder.getInstance().mtConnect(number, hidden);
		
	 	return true;
	}

	public boolean calling(String number) throws IOException
	{
		return calling(number, false);
	}
	
	/**
	 * Scans the enum values in order for a matching ID and returns null when none matches; callers
	 * store that null as it is.
	 */
	private CallStatus findCallStatus(int id) 
	{
		for(CallStatus status : CallStatus.values()) {
			if( status.getID() == id)
				return status;
		}
		
		return null;
	}
	
	/**
	 * Same scan as findCallStatus, over CallType.
	 */
	private CallType findCallType(int id) 
	{
		for(CallType type : CallType.values()) {
			if( type.getID() == id) {
				return type;
			}
		}
		return null;
	}
	
	private MobileType findMobileType(int id) 
	{
		for(MobileType type : MobileType.values()) {
			if( type.getID() == id) {
				return type;
			}
		}
		return null;
	}
	
	public boolean isDailing() {
		return dailingCall;
	}
	
	public void setDailing(boolean b) {
		dailingCall = b;
	}
	boolean isbtenabled = true;
	public void connectBtStatus(boolean isbtenabled)
	{
		this.isbtenabled = isbtenabled;
	}
	
	/**
	 * Builds an INCOMING event from the call packet body and replaces callEvent with it, so the
	 * previous call list is no longer reachable through callEvent.
	 */
	public void fireCallEvent(AbstractGA data) {
		logger.info("fireCallEvent");
		connectBtStatus(true);
		StructureGA body = data.getBody();
		CallEvent evt = new CallEvent();
		
		evt.setEventType(CallEventType.INCOMING);
		evt.setCallID(body.getInt("CALL_ID"));
		evt.setCallType(findCallType(body.getInt("CALL_TYPE")));
		
		byte[] number = body.getByteArray("CALL_NUMBER");
		if(number.length!=0)
		{
			// Decodes the bytes with the platform charset and trims surrounding whitespace.
			evt.setCallNumber(new String(number).trim());
			// Looks the status up by the value of the number's first byte; it is null when no
			// CallStatus has that ID.
			evt.setCallStatus(findCallStatus(number[0]));
		}
		else
		{
			evt.setCallNumber("");
			evt.setCallStatus(null);
		}
		dailingCall = true;// blocks further dialing until the call is connected or disconnected
		callEvent = evt;
	}

	/**
	 * Rebuilds the call list from the packet rows, keeping each row whose status is neither null
	 * nor NONE. It then derives the flags from the kept rows and replaces callEvent.
	 */
	public void fireCallListEvent(AbstractGA data, CallEventType type) {
		logger.info("fireCallListEvent");
		StructureGA header = data.getHeader();
		StructureGA body = data.getBody();
		connectBtStatus(true);
		
		

		int count = header.getInt("COUNT");
		
		CallEvent evt = new CallEvent();
		
		evt.setEventType(type);
		
		evt.setCallItemList(new ArrayList<CallItem>());
		
		// Reset before the scan, so it ends true only if a kept row is INCOMING or WAITING.
		incommingCall=false;
		for(int i=0; i< count; i++)
		{
			CallItem item = new CallItem();
			item.setId(body.getInt("IDX", i));
			item.setStatus(findCallStatus(body.getInt("STAT", i)));
			
			// Only the value 1 means multiparty; any other value gives false.
			if(body.getInt("MULTIPARTY", i) == 1)
				item.setMultiParty(true);
			else
				item.setMultiParty(false);
			item.setMobileType(findMobileType(body.getInt("DIR", i)));

			byte[] number = body.getByteArray("NUMBER", i);
			
			if(number.length!=0)
			{
				item.setNumber(new String(number).trim());
			}
			else
			{
				item.setNumber("");
			}
			
			item.setNumber(new String(body.getByteArray("NUMBER", i)).trim());

			// Rows with an unknown status (null) or with NONE are not kept.
			if(item.getStatus() != null && item.getStatus() != CallStatus.NONE) {
				if (item.getStatus() == CallStatus.INCOMING 
						|| item.getStatus() == CallStatus.WAITING)
				{
					incommingCall=true;
				}
				
				evt.getCallItemList().add(item);
				// Any kept row marks a call as active, whatever its status; only an empty list
				// clears this flag.
				activeCall = true;
			} else {
				// Raising count on every skipped entry keeps the loop running past COUNT. For
				// example, with COUNT 2, three rows and the first entry NONE, indices 0, 1 and 2
				// are read. Each further skip moves the end again, up to the rows the packet
				// holds, so the loop stops after COUNT entries with a non-NONE status have been
				// kept or when the rows run out.
				count = Math.min(count+1, body.getLoopCount());
			}
		}
		
		// An empty list clears every call flag, which lets calling proceed again. Exactly six kept
		// rows set listFull, and any other non-empty count clears it: with COUNT 6 and one NONE
		// row, six rows are still kept if the packet holds a seventh row.
		if(evt.getCallItemList().isEmpty()) {
			incommingCall = false;
			dailingCall = false;
			activeCall = false;
			listFull = false;
		}
		else if(evt.getCallItemList().size() == 6) {
			listFull = true;
		}
		else {
			listFull = false;
		}
		callEvent = evt;
	}

	/**
	 * Returns true after the full delay, or prints the message and returns false if interrupted.
	 */
	public boolean sleep(long msTime)
	{
		try {
			Thread.sleep(msTime);
			return true;
		} catch(InterruptedException e)
		{
			OutputUtil.printError(e.getMessage());
		}
		return false;
	}
	
	public boolean disconnectCall(int id)
	{
		// Uses CallErrorCode.Success as the code.
		return disconnectCall(id, CallErrorCode.Success);
	}
	
	/**
	 * Accepts only an id present in the latest call list; otherwise it prints NumberNotFound and
	 * sends nothing. On success, the request carries the error code's value and the id, and
	 * dialingCall is cleared so calling may proceed.
	 */
	public boolean disconnectCall(int id, CallErrorCode errorcode)
	{
		boolean isExistIdFag = false;
		if(callEvent!=null)
		{
			ArrayList<CallItem> callItemList = callEvent.getCallItemList();
		
			if(callItemList != null)
			{
				for(CallItem current : callItemList)
				{
					if(current.getId() == id)
					{
						isExistIdFag = true;
						break;
					}
				}
			}
		}
		if(isExistIdFag == false)
		{
			OutputUtil.printError(TelephonyStringResources.NumberNotFound);
			return false;
		}
		ProtocolBuilder.getInstance().moDisconnect(errorcode.value(), id);
		dailingCall = false;
		return true;
	}
	
	/**
	 * The key has the form groupId:actionId, so group 3 with action 73 gives "3:73"; the result is
	 * null when nothing is registered under that key.
	 */
	public AbstractInjectorReceiver getReceiver(long groupId, long actionId) {
		return receiverMap.get(groupId+":"+actionId);
	}
	
	/**
	 * JSON events are ignored; only protobuf notifications reach the receivers.
	 */
	@Override
	public void OnEventProc(String jsonString, JSONObject data) 
	{
		return;
	}

	/**
	 * Only InjectorNtf messages are handled. The payload bytes are passed to the receiver as they
	 * came; the UTF-8 text is kept for the network status check.
	 */
	@Override
	public void OnEventProcPB(String jsonString, GeneratedMessage data) {
		if (!(data instanceof Ecs.InjectorNtf)) {
            return;
        }
        
        try {
        	Ecs.InjectorNtf dataNtf = (Ecs.InjectorNtf)data;
        	byte[] rcvData = null;
        	long actionId = 0L;
        	long groupId = 0L;
        	long dataLen = 0L;
        	String str = "";
            actionId = dataNtf.getAction();
            groupId = dataNtf.getGroup();
            // dataLen comes from the message's length field, not from the payload size. When it is
            // 0, the payload is not read, str stays empty and rcvData stays null.
            dataLen = dataNtf.getLength();
            
            logger.info("groupId: " + groupId + ", actionId:" + actionId);
            if(dataLen != 0)
            {
	            str = dataNtf.getData().toStringUtf8();
	            rcvData = dataNtf.getData().toByteArray();
            }

            
            // Group 3, action 73 stops here when there is no payload; otherwise it goes on to
            // receiver dispatch like any other pair.
            if(groupId == 3 && actionId == 73)
            {
            	if(rcvData == null)
            	{
            		logger.info("buf is null returned");
            		return;
            	}
            	for(int i=0; i<rcvData.length; i++)
            	{
            		
            		if(rcvData[i] == (byte)0xFF)
            		{
            		}
            	}
            }
            else if(groupId == 4 && actionId == 12)
            {
            	// Reports a received SMS and returns without looking up a receiver.
            	logger.info("send message received");
            	TelephonySMSData.getInstance().fireMsgReceived(true);
            	return;
            }
            else if(groupId == 15 && actionId == 104) 
            {
            	// Payload text that is exactly "0" reports the network as down, and any other
            	// text, including an empty payload, reports it as up. Either way the RSSI flag
            	// that calling checks is also set, and receiver dispatch follows.
            	if(str.equals("0")) {
	            	TelephonyMessage.getInstance().sendNetStatus(false);
            	}
            	else
            	{
            		TelephonyMessage.getInstance().sendNetStatus(true);
            	}
            }
            

    
            AbstractInjectorReceiver action = getReceiver(groupId, actionId);
            // A missing receiver ends handling with a log line.
            if(action == null)
            {
            	logger.info("cannot find receiver. receiver is null");
            	return;
            }
            // With no payload, the receiver parses without data; otherwise it parses the bytes,
            // and run is then given the receiver's transfer object.
            if(dataLen == 0)
            {
            	action.analyzePacket();
            }
            else if(rcvData != null)
            {
            	action.analyzePacket(rcvData);
            }

            action.run(action.getTransferObject());
            
        } catch(Exception e)
        {
        	// Any exception from parsing or handling is printed and not rethrown.
        	e.printStackTrace();
        }
	}
	
	public void OnStatusEventProcPB(GeneratedMessage data) 
	{
		
	}
	
	/**
	 * Needs a non-empty latest call list. If there is one, it clears dialingCall before sending
	 * the connect request; otherwise it prints NotExistCall and returns false.
	 */
	public boolean connectCall() {
		if(callEvent != null && callEvent.getCallItemList()!=null && !callEvent.getCallItemList().isEmpty())
		{
			logger.info("connect call");
			dailingCall = false;
			ProtocolBuilder.getInstance().moConnect();
		}
		else
		{
			OutputUtil.printError(TelephonyStringResources.NotExistCall);
			return false;
		}

		return true;
	}
	
	/**
	 * Starts true; while it stays true, an active call does not block calling.
	 */
	private boolean	callWaiting = true;

	/**
	 * Routes a parsed G01A22 packet into fireCallListEvent, tagged LIST22.
	 */
	public class CallList22Receiver extends AbstractInjectorReceiver {
		
		@Override
		public void run(AbstractGA data) {
			fireCallListEvent(data, CallEventType.LIST22);
		}
		@Override
		public AbstractGA createTransferObject() {
			return new G01A22();
		}
	}
	
	/**
	 * Routes a parsed G01A26 packet into fireCallListEvent, tagged LIST26.
	 */
	public class CallList26Receiver extends AbstractInjectorReceiver {
		
		@Override
		public void run(AbstractGA data) {
			fireCallListEvent(data, CallEventType.LIST26);
		}
		@Override
		public AbstractGA createTransferObject() {
			return new G01A26();
		}
	}
	
	/**
	 * Routes a parsed G01A29 packet into fireCallListEvent, tagged LIST29.
	 */
	public class CallList29Receiver extends AbstractInjectorReceiver {
		
		@Override
		public void run(AbstractGA data) {
			fireCallListEvent(data, CallEventType.LIST29);
		}
		@Override
		public AbstractGA createTransferObject() {
			return new G01A29(); 
		}
	}
	
	/**
	 * Routes a parsed G01A21MO packet into fireCallEvent.
	 */
	public class CallReceiver extends AbstractInjectorReceiver {
		
		@Override
		public void run(AbstractGA data) {
			fireCallEvent(data);
		}
		@Override
		public AbstractGA createTransferObject() {
			return new G01A21MO(); 
		}
	}
}
