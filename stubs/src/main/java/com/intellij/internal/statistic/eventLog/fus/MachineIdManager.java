// Stand-in for the IDE platform's MachineIdManager: the anonymized id of this machine (none is known here).
package com.intellij.internal.statistic.eventLog.fus;

public final class MachineIdManager {
  public static final MachineIdManager INSTANCE = new MachineIdManager();

  private MachineIdManager() {
  }

  public String getAnonymizedMachineId(String purpose) {
    return null;
  }
}
