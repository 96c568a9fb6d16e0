// Stand-in for the IDE platform's PathMappingSettings: local-to-remote path mappings.
package com.intellij.util;

import java.util.ArrayList;
import java.util.List;

public class PathMappingSettings {
  private final List<PathMapping> mappings = new ArrayList<>();

  public void addMapping(String local, String remote) {
    mappings.add(new PathMapping(local, remote));
  }

  public List<PathMapping> getPathMappings() {
    return mappings;
  }

  @Override
  public String toString() {
    return mappings.toString();
  }

  public record PathMapping(String getLocalRoot, String getRemoteRoot) {
    @Override
    public String toString() {
      return getLocalRoot + "=" + getRemoteRoot;
    }
  }
}
