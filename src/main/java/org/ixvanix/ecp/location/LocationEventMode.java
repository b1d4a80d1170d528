/*
 * Lists the location modes, each with a numeric code, a string code and a display name; NONE
 * carries -1.
 */
package org.ixvanix.ecp.location;

public enum LocationEventMode {
	NONE      (-1, "-1", "None"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	STOPMODE  ( 0,  "0", "Stop"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	LOGMODE   ( 1,  "1", "Log"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	MANUALMODE( 2,  "2", "Manual");     //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	int mode;
	String strMode;
	String modeName;
	
	LocationEventMode(int mode, String strMode, String name) {
		this.mode = mode;
		this.strMode = strMode;
		this.modeName = name;
	}
	
	public int getMode() { return mode; }

	/**
	 * Returns the string code rather than the constant name, which LocationCoordinateCLI matches
	 * against a reply field.
	 */
	@Override
	public String toString() { return strMode; }
	
	public String getModeName() { return modeName; }
}
