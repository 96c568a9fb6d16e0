// Stand-in for the IDE platform's GlobalSearchScopeUtil: turns any scope into a global one.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;

public final class GlobalSearchScopeUtil {
  public static GlobalSearchScope toGlobalSearchScope(SearchScope scope, Project project) {
    return scope instanceof GlobalSearchScope global ? global : GlobalSearchScope.allScope(project);
  }
}
