/*
 * Assigns dependencies to a CommercialFirebaseMessagingService one at a time. The Intent goes into
 * broadcastIntent, the LocalBroadcastManager into localBroadcastManager and the PreferenceStore
 * into tokenStore. Each method writes its field directly, so those fields must be reachable from
 * this package.
 */
package com.nortafen.smartreader.fcm;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.lock.storage.PreferenceStore;

public final class CommercialFirebaseMessagingServiceInjector {
  public static void injectIntent(CommercialFirebaseMessagingService instance,
      Intent intent) {
    instance.broadcastIntent = intent;
  }

  public static void injectBroadcastManager(CommercialFirebaseMessagingService instance,
      LocalBroadcastManager broadcastManager) {
    instance.localBroadcastManager = broadcastManager;
  }

  public static void injectHelper(CommercialFirebaseMessagingService instance,
      PreferenceStore helper) {
    instance.tokenStore = helper;
  }
}
