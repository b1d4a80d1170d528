/*
 * Builds comma-separated location commands and sends them as "location" injector requests through
 * MessageSender, returning whether sending succeeded. setMode selects stop, log or manual mode,
 * and the injectLocation overloads format a coordinate string starting with "2,", the manual-mode
 * code. The shared instance also keeps a pending GeoLocation from injectChange, which the next
 * successful inject(GeoLocation) sends after its own location and then clears.
 */
package org.ixvanix.ecp.location;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.ixvanix.cli.utils.OutputUtil;
import org.ixvanix.ecp.location.core.protocol.GeoLocation;
import org.ixvanix.ecp.location.core.model.GeoLocationVO;
import org.ixvanix.ecp.sock.MessageSender;
import org.ixvanix.ecp.utils.LogUtil;

public class LocationInjector {

    private static Logger logger  = LogUtil.getECPLogger(LocationInjector.class).getLogger();
    
    /**
     * Eagerly created single instance, so the pending-change fields below are shared by every
     * caller.
     */
    private static LocationInjector instance = new LocationInjector();
    
    private boolean isChange = false;
    private GeoLocation location = null;

    public static LocationInjector getInstance() {
        return instance;
    }

    /**
     * Only "0", "1" and "2" are accepted; "1" becomes "1,nmea_replay.log" and the others are sent
     * as is. Any other value returns false without sending, printing an error only when print is
     * true.
     */
    public boolean setMode(String mode, boolean print) {

        int actionType = 0;
        int typeSize = 0;
        String data;
        
        logger.info("setMode: " + mode); //$NON-NLS-1$
        if (mode.equals("1")) { //$NON-NLS-1$
            data = mode + "," + LocationConstants.logFileName; //$NON-NLS-1$
        } else if (mode.equals("2")) { //$NON-NLS-1$
            data = mode;
        } else if (mode.equals("0")) { //$NON-NLS-1$
            data = mode;
        } else {
            if (print) {
                OutputUtil.printError("mode is not correct."); //$NON-NLS-1$
            }
            return false;
        }

        return MessageSender.getInstance().sendInjectorReq(LocationConstants.CATEGORY,
                actionType, typeSize, data);
    }

    /**
     * Values are joined with Java's default double text, e.g. (37.5, 127.0, 0.0, 1.0) gives
     * "2,37.5,127.0,0.0,1.0".
     */
    public boolean injectLocation(double latitude, double longitude, double altitude, double accuracy) {
        return injectLocation("2," + latitude + "," + longitude + "," + altitude + "," + accuracy);//$NON-NLS-4$
    }
    
    public boolean injectLocation(String latitude, String longitude, String altitude, String accuracy ) {
        return injectLocation("2," + latitude + "," + longitude + "," + altitude + "," + accuracy);//$NON-NLS-4$
    }
    
    /**
     * Altitude and accuracy default to "0.0".
     */
    public boolean injectLocation(String latitude, String longitude) {
        return injectLocation(latitude, longitude, "0.0", "0.0"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    private boolean injectLocation(String geoLoc) {
        int actionType = 0;
        int typeSize = 0;
        logger.info(geoLoc);
        return MessageSender.getInstance().sendInjectorReq(
                LocationConstants.CATEGORY, actionType, typeSize, geoLoc);
    }


    /**
     * Only records the location; nothing is sent until the next inject(GeoLocation) call.
     */
    public void injectChange(GeoLocation location) {
        this.location = location;
        isChange = true;
    }

    /**
     * Sends the given location first; only if that succeeds and a change is pending is the stored
     * one sent, and the flag clears only when that send succeeds. Returns false at the first
     * failed send.
     */
    public boolean inject(GeoLocation location) {
        if (injectLocation(
                location.getStrLatitude(),
                location.getStrLongitude(),
                location.getStrAltitude(),
                location.getStrAccuracy())) {

            if (isChange) {
                if (injectLocation(
                        this.location.getStrLatitude(),
                        this.location.getStrLongitude(),
                        this.location.getStrAltitude(),
                        this.location.getStrAccuracy())) {
                    isChange = false;

                } else {
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Sends entries in list order and stops at the first failure, leaving earlier entries already
     * sent; an empty list returns true.
     */
    public boolean inject(ArrayList<GeoLocationVO> locList) {
        for (GeoLocationVO location : locList) {
            if (injectLocation(
                    location.getLocation().getStrLatitude(),
                    location.getLocation().getStrLongitude(),
                    location.getLocation().getStrAltitude(),
                    location.getLocation().getStrAccuracy())) {

            } else {
                return false;
            }
        }
        return true;
    }
}
