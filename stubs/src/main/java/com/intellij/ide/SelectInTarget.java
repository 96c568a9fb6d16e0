// Stand-in for the IDE platform's SelectInTarget: a view a file can be selected in.
package com.intellij.ide;

public interface SelectInTarget {
}
