// Stand-in for the IDE platform's AllIcons: the IDE's icon set (no images here).
package com.intellij.icons;

import javax.swing.Icon;

public final class AllIcons {
  public static final class Actions {
    public static final Icon Back = null;
  }

  public static final class Ide {
    public static final Icon External_link_arrow = null;
  }

  public static final class Toolwindows {
    public static final Icon ToolWindowProject = null;
  }

  public static final class General {
    public static final Icon ContextHelp = null;
    public static final Icon SuccessLogin = null;
    public static final Icon NotificationWarning = null;
  }

  public static final class Debugger {
    public static final Icon Console = null;
  }

  public static final class Plugins {
    public static final Icon PluginLogo = null;
    public static final Icon Disabled = null;
  }
}
