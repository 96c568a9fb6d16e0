// Stand-in for the IDE platform's ProjectJdkImpl: an SDK whose modificators write their data back when committed.
package com.intellij.openapi.projectRoots.impl;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.openapi.projectRoots.SdkModificator;

public class ProjectJdkImpl implements Sdk {
  private final String name;
  private volatile SdkAdditionalData additionalData;
  private volatile int commits;

  public ProjectJdkImpl(String name, SdkAdditionalData additionalData) {
    this.name = name;
    this.additionalData = additionalData;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public SdkAdditionalData getSdkAdditionalData() {
    return additionalData;
  }

  /** How many modificators have been committed. */
  public int getModificationCount() {
    return commits;
  }

  @Override
  public SdkModificator getSdkModificator() {
    return new SdkModificator() {
      private final SdkAdditionalData data = additionalData;
      private boolean writable = true;

      @Override
      public SdkAdditionalData getSdkAdditionalData() {
        return data;
      }

      @Override
      public void commitChanges() {
        if (!writable) throw new IllegalStateException("Modificator already committed");
        writable = false;
        additionalData = data;
        commits++;
      }
    };
  }

  @Override
  public String toString() {
    return name;
  }
}
