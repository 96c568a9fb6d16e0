// Stand-in for the SQL plug-in's SqlElement: an element of an SQL file's PSI.
package com.intellij.sql.psi;

import com.intellij.psi.PsiElement;

public interface SqlElement extends PsiElement {
}
