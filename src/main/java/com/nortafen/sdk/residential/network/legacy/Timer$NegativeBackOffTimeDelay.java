/*
 * Checked exception whose message always reports an invalid negative back-off delay.
 */
package com.nortafen.sdk.residential.network.legacy;

public class Timer$NegativeBackOffTimeDelay extends Exception {
  @Override
  public String getMessage() {
    return "The back off time delay is negative and invalid.";
  }
}
