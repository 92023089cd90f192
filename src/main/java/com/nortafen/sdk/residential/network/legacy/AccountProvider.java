/*
 * Supplies the current Credentials for a context, or null when none are available.
 */
package com.nortafen.sdk.residential.network.legacy;

import android.content.Context;

import androidx.annotation.Nullable;

import com.nortafen.sdk.residential.network.legacy.account.Credentials;

public interface AccountProvider {
  @Nullable
  Credentials getAccount(Context context);
}
