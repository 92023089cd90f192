/*
 * Declares the graph's single entry point, its builder and the static module methods that the
 * generated classes combine. A Context, an ApplicationInfo and a low-priority ongoing Notification
 * build a Configuration, which provideReader then uses to initialize the SDK.
 */
package com.nortafen.smartreader.di;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.notifications.LowImportanceChannel;
import app.sdk.model.ApplicationInfo;
import app.sdk.model.Configuration;
import app.pairing.AccessSdk;

import com.nortafen.bluekey.R;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Graph that initializes the SDK when its result is requested. */
public interface ReaderComponent {

  /**
   * build must come after context, because the implementing builder rejects a missing Context.
   */
  abstract class ComponentBuilder {
    public abstract ComponentBuilder context(Context context);

    public abstract ReaderComponent build();
  }

  /** Completes once the SDK has been initialized. */
  com.google.common.util.concurrent.ListenableFuture<io.reactivex.Completable> getReader();

  abstract class ServiceModule {
    /**
     * Returns a new ApplicationInfo on every call. ApplicationInfoFactory exposes it to the graph.
     */
    static ApplicationInfo provideBluetoothConfig() {
      // The URL comes from the vendor.devicesApiUrl system property when that property is set, and
      // from the default given here otherwise.
      return new ApplicationInfo(
          "YOUR_APP_ID",
          "OUMxODkzNTQtQjI3Ny00NzYxLThDOUQtQzE5RjJDQjdCRTYx",
          System.getProperty("vendor.devicesApiUrl", "https://devices-api.example"));
    }

    static Configuration provideService(
        Context context, ApplicationInfo applicationInfo, Notification defaultNotification) {
      return new Configuration(context, applicationInfo, defaultNotification, false);
    }

    static Notification provideNotification(Context context) {
      // The app_name string is inserted as the format argument of app_is_running.
      final String onGoingNotificationContentTitle =
          context.getString(R.string.app_is_running, context.getString(R.string.app_name));
      final String channelId = "com.nortafen.bluekey";

      // Channels exist only from API 26, so older versions skip registration. On those versions
      // NotificationCompat ignores the channel id and applies PRIORITY_LOW instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        new LowImportanceChannel(context, channelId, onGoingNotificationContentTitle)
            .registerChannel();
      }

      return new NotificationCompat.Builder(context, channelId)
          .setContentTitle(onGoingNotificationContentTitle)
              .setPriority(NotificationCompat.PRIORITY_LOW)
          .setSmallIcon(R.drawable.ic_notification)
          .build();
    }

    /**
     * Initializes the SDK as a side effect before returning. It runs each time
     * ServiceStartProducer.callProducesMethod runs.
     */
    static io.reactivex.Completable provideReader(Configuration configuration) {
      AccessSdk.initialize(configuration);
      // The Completable is already complete, so its subscribers see completion at once, after
      // initialization has run in the line above.
      return io.reactivex.Completable.complete();
    }
  }

  final class ExecutorModule {
    static Executor provideExecutor() {
      // The pool creates threads on demand and reuses idle ones.
      return Executors.newCachedThreadPool();
    }
  }
}
