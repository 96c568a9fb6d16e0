/*
 * Relays each property change event to the listeners held in this list, in index order.
 */
package app.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

final class ListenerList extends ArrayList implements PropertyChangeListener {

    public void propertyChange(PropertyChangeEvent e) {
	boolean flowFlag = Flags.flowFlag;
	int i = 0;
	while (i < size()) {
	    ((PropertyChangeListener) get(i)).propertyChange(e);
	    i++;
	    // If the flag was set, delivery stops after the first listener.
	    if (flowFlag) {
	        break;
	    }
	}
    }
}
