/*
 * Switches the TTS (voice guide) mode from the command line: the single required argument must be
 * on, On, ON, off, Off or OFF, and sends the matching "On" or "Off" MENU_SET_TTS_MODE request. Any
 * other value prints a help error and returns 25; success returns 0.
 */
package org.ixvanix.ecp.menu;

import java.util.logging.Logger;

import org.kohsuke.args4j.Argument;
import org.ixvanix.cli.AbstractEmulatorCLI;
import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.string.DeviceMessages;
import org.ixvanix.ecp.utils.LogUtil;

public class MenuVoiceGuideCLI extends AbstractEmulatorCLI
{
	private static Logger logger = LogUtil.getECPLogger(MenuVoiceGuideCLI.class).getLogger();	
	
	@Argument(index=0, required=true)
    String status;
	
	public MenuVoiceGuideCLI()
	{
		super();
		messageType = "menu";
	}
	
	@Override
	public int execute()
	{
		logger.info("status = " + status);
		// Only these exact spellings match; "oN", for example, goes to the error branch.
		if(status.equals("on") || status.equals("On") || status.equals("ON"))
		{
			MessageSender.getInstance().sendInjectorReq(MenuConstants.MENU_CATEGORY, MenuConstants.GROUP_MENU, MenuConstants.MENU_SET_TTS_MODE, "On");
		}
		else if(status.equals("off") || status.equals("Off") || status.equals("OFF"))
		{
			MessageSender.getInstance().sendInjectorReq(MenuConstants.MENU_CATEGORY, MenuConstants.GROUP_MENU, MenuConstants.MENU_SET_TTS_MODE, "Off");
		}
		else
		{
			OutputUtil.printHelpError(DeviceMessages.getString("MenuCLI.11"), help);
			return 25;
		}
		return 0;
	}
}
