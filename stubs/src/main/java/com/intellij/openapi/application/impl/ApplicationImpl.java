// Stand-in for the IDE platform's ApplicationImpl: the application's implementation class.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.Application;

public class ApplicationImpl extends Application {
  public ApplicationImpl(ClassLoader loader) throws Exception {
    super(loader);
  }
}
