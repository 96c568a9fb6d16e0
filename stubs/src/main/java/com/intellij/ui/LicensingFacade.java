// Stand-in for the IDE platform's LicensingFacade: the licence server's answers, handed to licence listeners (the type only).
package com.intellij.ui;

public class LicensingFacade {
}
