// Stand-in for the IDE platform's LicensingFacade: the licence server's answers; it confirms no product (no stamp).
package com.intellij.ui;

public class LicensingFacade {
  /** The facade once licence data has arrived; none arrives here. */
  public static LicensingFacade getInstance() {
    return null;
  }

  /** The server's confirmation stamp for a product code: always refused. */
  public String getConfirmationStamp(String productCode) {
    return null;
  }
}
