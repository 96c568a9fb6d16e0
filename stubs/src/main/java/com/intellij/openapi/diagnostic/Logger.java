// Stand-in for the IDE platform's Logger: hands every message on to java.util.logging.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public class Logger {
  private final java.util.logging.Logger delegate;
  private final String category;

  protected Logger(String category) {
    this.category = category;
    delegate = java.util.logging.Logger.getLogger(category);
  }

  private void log(Level level, String message, Throwable t) {
    delegate.logp(level, category, null, message, t);
  }

  public static Logger getInstance(String category) {
    return new Logger(category);
  }

  public static Logger getInstance(Class<?> cl) {
    return new Logger(cl.getName());
  }

  public boolean isDebugEnabled() {
    return delegate.isLoggable(Level.FINE);
  }

  public boolean isTraceEnabled() {
    return delegate.isLoggable(Level.FINER);
  }

  public void trace(String message) {
    log(Level.FINER, message, null);
  }

  public void trace(Throwable t) {
    log(Level.FINER, t.getMessage(), t);
  }

  /** Logs an error with the message when the condition is false; returns the condition. */
  public boolean assertTrue(boolean condition, String message) {
    if (!condition) error(message);
    return condition;
  }

  public void debug(String message) {
    log(Level.FINE, message, null);
  }

  public void debug(Throwable t) {
    log(Level.FINE, t.getMessage(), t);
  }

  public void debug(String message, Throwable t) {
    log(Level.FINE, message, t);
  }

  /** Logs the message followed by the details when debug logging is on. */
  public void debug(String message, Object... details) {
    if (!isDebugEnabled()) return;
    StringBuilder text = new StringBuilder(message);
    for (Object detail : details) text.append(detail);
    log(Level.FINE, text.toString(), null);
  }

  public void info(String message) {
    log(Level.INFO, message, null);
  }

  public void info(String message, Throwable t) {
    log(Level.INFO, message, t);
  }

  public void warn(String message) {
    log(Level.WARNING, message, null);
  }

  public void warn(Throwable t) {
    log(Level.WARNING, t.getMessage(), t);
  }

  public void warn(String message, Throwable t) {
    log(Level.WARNING, message, t);
  }

  public void error(String message) {
    log(Level.SEVERE, message, null);
  }

  public void error(Throwable t) {
    log(Level.SEVERE, t.getMessage(), t);
  }

  public void error(String message, Throwable t) {
    log(Level.SEVERE, message, t);
  }
}
