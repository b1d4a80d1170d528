/*
 * Holds one row of the network table as nine string properties. They are created once in the
 * constructor and never replaced, so the controller's cell value factories can return each
 * property object directly. The NamedArg names match the table column ids, which lets FXMLLoader
 * build a row with its arguments matched by name.
 */
package org.ixvanix.ecp.network;

import javafx.beans.NamedArg;
import javafx.beans.property.SimpleStringProperty;

public class NetworkInfo {

	private final SimpleStringProperty iface, protocol, fd, sAddress, sPort, dAddress, dPort, revQ, sendQ;

	public NetworkInfo(
			@NamedArg("fx_interface_column") String interFace,
			@NamedArg("fx_protocol_column") String protocol,
			@NamedArg("fx_fd_column") String fd,
			@NamedArg("fx_sAddr_column") String sAddress,
			@NamedArg("fx_sPort_column") String sPort,
			@NamedArg("fx_dAddr_column") String dAddress,
			@NamedArg("fx_dPort_column") String dPort,
			@NamedArg("fx_revQ_column") String revQ,
			@NamedArg("fx_sendQ_column") String sendQ) {

		// The interface property is named "interface" rather than after its field; the other eight
		// use their field names.
		this.iface = new SimpleStringProperty(this, "interface" , interFace);
		this.protocol = new SimpleStringProperty(this, "protocol" , protocol);
		this.fd = new SimpleStringProperty(this, "fd" , fd);
		this.sAddress = new SimpleStringProperty(this, "sAddress" , sAddress);
		this.sPort = new SimpleStringProperty(this, "sPort" , sPort);
		this.dAddress = new SimpleStringProperty(this, "dAddress" , dAddress);
		this.dPort = new SimpleStringProperty(this, "dPort" , dPort);
		this.revQ = new SimpleStringProperty(this, "revQ" , revQ);
		this.sendQ = new SimpleStringProperty(this, "sendQ" , sendQ);
	}

	/**
	 * Returns the property itself, not its value, because TableColumn cell value factories need an
	 * observable value.
	 */
	public SimpleStringProperty getIface() {
		return iface;
	}

	public SimpleStringProperty getProtocol() {
		return protocol;
	}

	public SimpleStringProperty getFd() {
		return fd;
	}

	public SimpleStringProperty getsAddress() {
		return sAddress;
	}

	public SimpleStringProperty getsPort() {
		return sPort;
	}

	public SimpleStringProperty getdAddress() {
		return dAddress;
	}

	public SimpleStringProperty getdPort() {
		return dPort;
	}

	public SimpleStringProperty getRevQ() {
		return revQ;
	}

	public SimpleStringProperty getSendQ() {
		return sendQ;
	}
}
