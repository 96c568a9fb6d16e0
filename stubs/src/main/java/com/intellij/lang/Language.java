// Stand-in for the IDE platform's Language: languages register themselves when created; a lookup by id first
// loads the file types that plugin.xml files register for that language.
package com.intellij.lang;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileTypes.FileTypeManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Language {
  private static final Map<String, Language> REGISTERED = new ConcurrentHashMap<>();
  private final String id;

  protected Language(String id) {
    this.id = id;
    REGISTERED.putIfAbsent(id, this);
  }

  public String getID() {
    return id;
  }

  public static Language findLanguageByID(String id) {
    if (id == null) return null;
    var application = ApplicationManager.getApplication();
    if (!REGISTERED.containsKey(id) && application != null) {
      for (Map<String, String> declaration : application.getExtensionDeclarations("com.intellij.fileType")) {
        if (id.equals(declaration.get("language"))) FileTypeManager.load(declaration);
      }
    }
    return REGISTERED.get(id);
  }

  @Override
  public String toString() {
    return "Language: " + id;
  }
}
