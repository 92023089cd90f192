/*
 * Listener type whose events carry an Android Bundle as the payload.
 */
package com.nortafen.sdk.support.protocol.callbacks;

import android.os.Bundle;

public interface BundleListener extends EventListener<Bundle> {
}
