/*
 * Shared constants for the network panel and its command-line commands: monitor command lines,
 * reply markers used when parsing, image names, error texts and port validation.
 */
package org.ixvanix.ecp.network;

public interface NetworkConstants {
    public static final String	NETWORK_FXML	= "Network.fxml";

    public static final String	NAME		= "Network";

    public static final int	STATUS_NETBRIDGE	= 123;

    public static final int	GROUP_NETWORK	= 1;

    public static final String	TYPE_NETWORK	= NAME;

    public static final String	HUB		= "hub";
    public static final String	CONNECT		= "Connect";
    public static final String	DISCONNECT	= "Disconnect";

    public static final String	TCP		= "TCP";
    public static final String	UDP		= "UDP";

    public static final String	STCP		= "tcp";
    public static final String	SUDP		= "udp";

    public static final String	CALL_FAILURE		= "Failed to add port forwarding. Please try to choose different port.";

    /**
     * Command lines sent as human-monitor-command arguments; their replies come back as plain text
     * that the controller and pane parse.
     */
    public static final String	CMD_NETWORK	= "info network";
    public static final String	CMD_GET_LINK	= "get_link virtio-net-pci.0";
    public static final String	CMD_USERNET	= "info usernet";

    /**
     * Prefixes that parseNetworkMsg uses to recognise a header line naming the interface and the
     * column-heading row of the table.
     */
    public static final String	VLAN_INDICATOR	= "VLAN";

    public static final String	PROTOCOL_INDICATOR	= "Protocol[State]";

    public static final String	REFRESH_NOR	= "platform_refresh_nor.png";
    public static final String	REFRESH_SEL	= "platform_refresh_sel.png";
    public static final String	REFRESH_OVER	= "platform_refresh_over.png";

    public static final String	CMD_SET_LINK_UP	= "set_link virtio-net-pci.0 on";
    public static final String	CMD_SET_LINK_DOWN	= "set_link virtio-net-pci.0 off";

    public static final String	FAIL_PORT_FORWARDING_ERR		= "Failed to add port forwarding. Please try to choose different port.";

    /**
     * Accepts 1 to 65535 with no leading zeros or sign, so "0", "080" and "-1" do not match.
     */
    public static final String	PORTREGX	= "(6553[0-5]|655[0-2]\\d|65[0-4]\\d{2}|6[0-4]\\d{3}|[1-5]\\d{4}|[1-9]\\d{0,3})";
    public static final String	INVALID_PORT_ERR	= "Please input a valid port number[0 - 65535].";
    public static final String	EMPTY_PORT_ERR	= "Please fill in the port number.";

    /**
     * Sentinel returned by the controller's port check. Callers compare it by reference, which
     * works because every failing path returns this same constant.
     */
    public static final String	INVALID_PORT_NUM	= "-1";

    public enum PORT_TYPE {
	SOURCE_PORT, DESTINATION_PORT;
    }
}
