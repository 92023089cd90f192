/*
 * Gets a Bundle that holds the lock UUID under the CLIENT_ID key that BleProtocolSession uses.
 */
package com.nortafen.sdk.support.protocol.callbacks;

import android.os.Bundle;

public interface ClientIdRequiredListener extends EventListener<Bundle> {
}
