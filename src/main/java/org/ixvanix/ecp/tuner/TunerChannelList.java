package org.ixvanix.ecp.tuner;

import java.util.ArrayList;

/**
 * The channel numbers (PTC) of the loaded tuner configuration, in file order.
 */
public class TunerChannelList {
    private ArrayList<String> ptcList = new ArrayList<String>();

    /**
     * Clears the list before another file's channels are added.
     */
    public void initChannelList() {
        ptcList.clear();
    }

    public void ptcAdd(String ptc) {
        ptcList.add(ptc);
    }

    /**
     * The position of a channel number in the list, -1 when it is not there.
     */
    public int getChannelNumberIndex(String ptc) {
        // A repeated number gives its first position. Matching is on the exact string, so "07" and
        // "7" differ.
        return ptcList.indexOf(ptc);
    }
}
