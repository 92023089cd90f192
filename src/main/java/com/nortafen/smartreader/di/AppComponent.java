/*
 * Declares the application injector for SmartReaderApplication, plus a module of static provider
 * methods. From a Context they give a StringResolver, a NotificationManagerCompat and the default
 * SharedPreferences, and from those preferences a PermissionManager. NotificationManagerFactory
 * and SharedPreferencesFactory call these methods directly.
 */
package com.nortafen.smartreader.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationManagerCompat;

import app.permissions.PermissionManager;
import com.nortafen.smartreader.SmartReaderApplication;
import com.nortafen.smartreader.credentials.ResourceResolver;
import com.nortafen.smartreader.credentials.StringResolver;
import dagger.android.AndroidInjector;

public interface AppComponent extends AndroidInjector<SmartReaderApplication> {
  @Override
  void inject(SmartReaderApplication app);

  public interface Builder {
    AppComponent create(Context context);
  }

  abstract class AppModule {
    static StringResolver provideStringResolver(
        Context context) {
      return new ResourceResolver(context);
    }

    static NotificationManagerCompat provideNotificationManager(
        Context context) {
      return NotificationManagerCompat.from(context);
    }

    /**
     * This takes the SharedPreferences that provideSharedPreferences returns, so the preferences
     * must exist before a PermissionManager can be built.
     */
    static PermissionManager provideConfig(
        SharedPreferences prefs) {
      // The true flag is handed unchanged to getOrCreate.
      return PermissionManager.Factory.getOrCreate(prefs, true);
    }

    static SharedPreferences provideSharedPreferences(
        Context context) {
      return PreferenceManager.getDefaultSharedPreferences(context);
    }
  }
}
