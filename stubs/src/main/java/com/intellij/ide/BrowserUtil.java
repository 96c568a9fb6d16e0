// Stand-in for the IDE platform's BrowserUtil: opening a link in the browser; here the link is logged.
package com.intellij.ide;

import com.intellij.openapi.diagnostic.Logger;

public final class BrowserUtil {
  private static final Logger LOG = Logger.getInstance(BrowserUtil.class);

  public static void browse(String url) {
    LOG.info("browse " + url);
  }
}
