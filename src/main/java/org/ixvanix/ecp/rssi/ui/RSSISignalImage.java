/*
 * Maps each signal level to its image file and to the rectangle its bar occupies, so a click
 * position can be turned back into a level. The bars sit side by side along x and all end at y 72.
 * Their y_begin falls as the level rises, so higher levels are taller bars.
 */
package org.ixvanix.ecp.rssi.ui;

public enum RSSISignalImage {
	
	LV0(0, 0, 26, 58, 72, "level_no_signal.png"), 
	LV1(1, 26, 48, 44, 72, "level1_signal.png"), 
	LV2(2, 48, 70, 30, 72, "level2_signal.png"),
	LV3(3, 70, 92, 16, 72, "level3_signal.png"),
	LV4(4, 92, 114, 0, 72, "level4_signal.png");

	private int level;
	private int x_begin;
	private int x_end;
	private int y_begin;
	private int y_end;
	private String img;

	RSSISignalImage(int level, int x_begin, int x_end, int y_begin, int y_end, String img) {
		this.level = level;
		this.x_begin = x_begin;
		this.x_end = x_end;
		this.y_begin = y_begin;
		this.y_end = y_end;
		this.img = img;
	}

	public int getLevel() {
		return level;
	}

	public int getX_begin() {
		return x_begin;
	}

	public int getX_end() {
		return x_end;
	}

	public int getY_begin() {
		return y_begin;
	}

	public int getY_end() {
		return y_end;
	}

	public String getImg() {
		return img;
	}

	/**
	 * All ranges are half-open and the x ranges do not overlap, so the x test selects at most one
	 * bar and only that bar's y range is checked. For (100, 5), x falls in 92–114 and y in 0–72,
	 * which gives LV4. For (10, 30), x selects LV0 but 30 is below its y_begin of 58, so the
	 * result is null. Any x of 114 or more also gives null.
	 */
	public static RSSISignalImage getRSSISignalImage(int x, int y) {
		RSSISignalImage img = null;
		if (x >= RSSISignalImage.LV0.getX_begin() && x < RSSISignalImage.LV0.getX_end()) {
			if (y >= RSSISignalImage.LV0.getY_begin() && y < RSSISignalImage.LV0.getY_end()) {
				img = RSSISignalImage.LV0;
			}
		} else if (x >= RSSISignalImage.LV1.getX_begin() && x < RSSISignalImage.LV1.getX_end()) {
			if (y >= RSSISignalImage.LV1.getY_begin() && y < RSSISignalImage.LV1.getY_end()) {
				img = RSSISignalImage.LV1;
			}
		} else if (x >= RSSISignalImage.LV2.getX_begin() && x < RSSISignalImage.LV2.getX_end()) {
			if (y >= RSSISignalImage.LV2.getY_begin() && y < RSSISignalImage.LV2.getY_end()) {
				img = RSSISignalImage.LV2;
			}
		} else if (x >= RSSISignalImage.LV3.getX_begin() && x < RSSISignalImage.LV3.getX_end()) {
			if (y >= RSSISignalImage.LV3.getY_begin() && y < RSSISignalImage.LV3.getY_end()) {
				img = RSSISignalImage.LV3;
			}
		} else if (x >= RSSISignalImage.LV4.getX_begin() && x < RSSISignalImage.LV4.getX_end()) {
			if (y >= RSSISignalImage.LV4.getY_begin() && y < RSSISignalImage.LV4.getY_end()) {
				img = RSSISignalImage.LV4;
			}
		}

		return img;
	}
}
