/*
 * Wraps a double value as a Comparable key.
 */
package app.view;

import C.util.DoubleUtil;

class DoubleKey implements Comparable {
    double value;

    DoubleKey(double value) {
	this.value = value;
    }

    public int compareTo(Object o) {
        // A non-DoubleKey argument fails this cast.
        DoubleKey key = (DoubleKey) o;
        return DoubleUtil.compare(value, key.value);
    }

}
