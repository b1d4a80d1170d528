/*
 * Defines the event handed to listeners when a sensor file injection finishes; every instance
 * carries the one FILE_EVENT type.
 */
package org.ixvanix.ecp.sensor.axis;

import javafx.event.Event;
import javafx.event.EventType;

public class SensorFileEvent extends Event {

    private static final long serialVersionUID = 7307704921991531672L;
    // for finished file injection. 
    public static final EventType<SensorFileEvent>  FILE_EVENT = new EventType<SensorFileEvent>(ANY, "SEND_FILE_FINISED");

    public SensorFileEvent() {
        super(FILE_EVENT);
    }
    
}
