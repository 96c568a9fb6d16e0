// Stand-in for the IDE platform's SearchScope: where a search looks.
package com.intellij.psi.search;

public abstract class SearchScope {
}
