/*
 * Keeps one process-wide list of TunerData rows, created when the class loads. getTunerList
 * returns that live list, so changes made through it reach every caller.
 */
package org.ixvanix.ecp.tuner;

import java.util.ArrayList;

public class TunerList {
    private ArrayList<TunerData> TunerList= new ArrayList<TunerData>();
    private static TunerList instance = null;

    static {
        instance = new TunerList();
    }

    public static TunerList getInstance() {
        return instance;
    }

    private TunerList() {
    }

    public ArrayList<TunerData> getTunerList() {
        return TunerList;
    }

    public void addTunerList(TunerData item) {
        TunerList.add(item);
    }

    /**
     * index is zero-based, and ArrayList.remove throws IndexOutOfBoundsException outside 0 to
     * size-1.
     */
    public void removeTunerList(int index) {
        TunerList.remove(index);
    }
}
