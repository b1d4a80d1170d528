/*
 * Holds a single public string field, system, plus a class logger.
 */
package org.ixvanix.ecp.tuner;

import java.util.logging.Logger;

import org.ixvanix.ecp.utils.LogUtil;

public class TunerInfo {
    private static Logger logger = LogUtil.getECPLogger(TunerData.class).getLogger();
    public String system;
}
