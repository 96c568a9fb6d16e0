/*
 * Reads, and for the forced Ruby language level also writes, IDE behaviour switches stored as JVM
 * system properties under fixed keys. The singleton instance has no fields, so all state is the
 * process-wide property table and any change is seen by every caller at once. Forcing a level
 * stores its string form, and reading parses it back through LanguageLevel, which is how
 * isLanguageLevelEnabled and isRuby18Enabled learn the override.
 */
package org.jetbrains.plugins.ruby;

import com.intellij.openapi.util.text.StringUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;

@SuppressWarnings("SpellCheckingInspection")
public final class RubyVMOptions {
  public static final String RUBY_DEBUG_PARSER = "ruby.debug.parser";
  public static final String FILESET_PATTERN = "fileset.pattern";
  public static final String CONSOLE_CUSTOM_ENCODING = "console.encoding";

  private static final String FORCED_LANGUAGE_LEVEL = "forced.ruby.language.level";

  private static final String RUBY_RUNNER_SYNC_IO_ARGS = "ruby.runner.sync.io.args";

  private static final String RUBY_RUNNER_IRB_WIN_SYNC_IO_ARGS = "ruby.runner.irb.win.sync.io.args";

  private static final String RUBY_RUNNER_TESTUINT_RUN_CLASS_SYNC_IO_ARGS = "ruby.runner.testunit.class.sync.io.args";

  private static final String FORCE_JRUBY_JIT = "force.jruby.jit";
  private static final String JRUBY_DEBUG = "debug.jruby";

  private static final String RUBY_GEM_SCANNER = "ruby.gem.scanner";

  private static final String RUBY_AUTO_BUNDLER_EMULATION_DISABLED = "ruby.bundler.auto.emulation";

  @Deprecated
  private static final String RAKE_TASK_LIST_FETCHING_DISABLED = "ruby.rake.tasks.fetching";

  private static final String RUBYMINE_TESTFRAMEWORK_RAILS_VERSION_DEPENDENCY_PROPERTY = "rubymine.testframework.rails.version";

  private static final String RUBYMINE_REQUIRES_WITH_SUBSTITUTION = "rubymine.requires.with.substitution";

  public static final String RUBY_DEBUGGER_INT_HANDLER_DISABLED = "rubymine.debugger.int.handler.disabled";

  private RubyVMOptions() {
  }

  /**
   * Holder idiom: the JVM creates INSTANCE on the first getInstance call, when this nested class
   * is initialised.
   */
  private final static class SingletonHolder {
    private final static RubyVMOptions INSTANCE = new RubyVMOptions();
  }

  public static RubyVMOptions getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static boolean shouldForceJIT() {
    // Only the exact, case-sensitive value "true" enables this; "TRUE" or a missing property gives
    // false.
    return "true".equals(System.getProperty(FORCE_JRUBY_JIT));
  }

  public static boolean enableJRubyDebug() {
    return "true".equals(System.getProperty(JRUBY_DEBUG));
  }

  public boolean isLanguageLevelEnabled(@NotNull LanguageLevel languageLevel) {
    LanguageLevel forcedLanguageLevel = getForcedLanguageLevel();
    // A non-latest level is enabled only when it is the forced one; for example, with the property
    // set to "ruby27", RUBY27 is enabled and RUBY34 is not.
    if (languageLevel != LanguageLevel.latest()) {
      return forcedLanguageLevel == languageLevel;
    }
    // The latest level is on by default. An unparseable property value also lands here, because
    // fromString falls back to latest().
    return forcedLanguageLevel == null || forcedLanguageLevel == LanguageLevel.latest();
  }

  @Deprecated
  public boolean isRuby18Enabled(@Nullable LanguageLevel languageLevelFromModule) {
    LanguageLevel forcedLanguageLevel = getForcedLanguageLevel();
    // A forced level overrides the module's level; the module's level counts only when nothing is
    // forced.
    return forcedLanguageLevel == LanguageLevel.RUBY18 || forcedLanguageLevel == null && languageLevelFromModule == LanguageLevel.RUBY18;
  }

  public void forceLanguageLevel(@NotNull LanguageLevel languageLevel) {
    // Forcing the latest level clears the property instead of storing it, so
    // getForcedLanguageLevel then returns null, which isLanguageLevelEnabled treats the same as
    // latest.
    if (languageLevel == LanguageLevel.latest()) {
      resetForcedLanguageLevel();
    }
    else {
      // Stores the toString form, such as "ruby31", which is the only form fromString matches.
      System.setProperty(FORCED_LANGUAGE_LEVEL, languageLevel.toString());
    }
  }

  public static void resetForcedLanguageLevel() {
    System.clearProperty(FORCED_LANGUAGE_LEVEL);
  }

  @Nullable
  public LanguageLevel getForcedLanguageLevel() {
    String forcedLevelKey = System.getProperty(FORCED_LANGUAGE_LEVEL);
    // A missing or empty value means no override; other values go through fromString.
    if (StringUtil.isNotEmpty(forcedLevelKey)) {
      return LanguageLevel.fromString(forcedLevelKey);
    }
    return null;
  }

  @Nullable
  public static String getSyncIoArgsProperty() {
    return System.getProperty(RUBY_RUNNER_SYNC_IO_ARGS);
  }

  @Nullable
  public static String getConsoleCustomEncodingProperty() {
    return System.getProperty(CONSOLE_CUSTOM_ENCODING);
  }

  @Nullable
  public static String getIrbWinSyncIoArgsProperty() {
    return System.getProperty(RUBY_RUNNER_IRB_WIN_SYNC_IO_ARGS);
  }

  @Nullable
  public static String getTestUnitClassSyncIoArgsProperty() {
    return System.getProperty(RUBY_RUNNER_TESTUINT_RUN_CLASS_SYNC_IO_ARGS);
  }

  public static boolean isAutoBundlerEmulationDisabled() {
    return isPropertyDisabled(RUBY_AUTO_BUNDLER_EMULATION_DISABLED);
  }

  @Deprecated
  public static boolean isRakeTasksListFetchingDisabled() {
    return isPropertyDisabled(RAKE_TASK_LIST_FETCHING_DISABLED);
  }

  private static boolean isPropertyDisabled(String propertyName) {
    String propertyValue = System.getProperty(propertyName);
    // Case-insensitive, so "False" or "DISABLED" count; any other value, or no property, gives
    // false.
    return "false".equalsIgnoreCase(propertyValue) || "disabled".equalsIgnoreCase(propertyValue);
  }

  public static boolean disableGemsScanner() {
    return isPropertyDisabled(RUBY_GEM_SCANNER);
  }

  public static String getTestRailsVersion() {
    return System.getProperty(RUBYMINE_TESTFRAMEWORK_RAILS_VERSION_DEPENDENCY_PROPERTY);
  }

  public static boolean evaluateAllRequires() {
    // Defaults to "project", so this is true only when the property is set to "full" in any letter
    // case.
    return "full".equalsIgnoreCase(System.getProperty(RUBYMINE_REQUIRES_WITH_SUBSTITUTION, "project"));
  }

  public static boolean isDisableDebuggerIntHandler() {
    // Disabled unless the property is explicitly set to "false"
    return !"false".equalsIgnoreCase(System.getProperty(RUBY_DEBUGGER_INT_HANDLER_DISABLED));
  }
}
