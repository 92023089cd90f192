/*
 * Keeps a cached server ETag in a private SharedPreferences file; clearServerEtag removes that
 * entry and leaves the rest of the file untouched.
 */
package com.nortafen.sdk.residential.network.legacy;

import android.content.Context;
import android.content.SharedPreferences;

public class NetworkPreferences {
  private static final String NETWORK_SERVICE_PREFERENCES_KEY =
      "com.nortafen.kevo.NETWORK_SERVICE_PREFERENCES";
  private static final String SERVER_ETAG_KEY = "com.nortafen.kevo.SERVER_ETAG_KEY";

  public static void initialize() {
  }

  /**
   * Removes the cached server ETag, if present.
   *
   * @param context context used to open the preferences
   */
  public static void clearServerEtag(Context context) {
    SharedPreferences preferences =
        context.getSharedPreferences(NETWORK_SERVICE_PREFERENCES_KEY, Context.MODE_PRIVATE);
    // The contains check avoids opening an editor when there is no entry; apply writes to disk
    // asynchronously.
    if (preferences.contains(SERVER_ETAG_KEY)) {
      SharedPreferences.Editor editor = preferences.edit();
      editor.remove(SERVER_ETAG_KEY);
      editor.apply();
    }
  }
}
