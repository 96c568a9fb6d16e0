package com.intellij.ide.remote;

/** The model of the licence agreement (shown by the privacy `LicenseAgreementPanel`). */
public interface LicenseDialogModel extends Bindings {
}
