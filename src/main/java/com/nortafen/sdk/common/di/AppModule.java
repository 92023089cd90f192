/*
 * Static builders that the Dagger providers call for app-wide objects: device identifiers, the
 * package info that feeds them, a main-thread Handler and the default SharedPreferences.
 * createAppInfo takes an AppPackageInfo like the one createPackageInfo builds.
 */
package com.nortafen.sdk.common.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.core.content.pm.PackageInfoCompat;

import app.sdk.model.AppPackageInfo;
import app.sdk.model.ApplicationInfo;
import app.sdk.model.Configuration;
import app.credentials.DeviceCredentials;
import app.lock.storage.LockDataStore;
import com.nortafen.sdk.common.DeviceIdentifiers;
import com.nortafen.sdk.common.compat.model.DeviceModel;

import io.reactivex.Maybe;

import java.util.Arrays;

import javax.inject.Provider;

public abstract class AppModule {
    /**
     * Returns whatever model the session holds. A null here fails in DeviceModelProvider.
     */
    static DeviceModel provideDeviceInfo(Configuration session) {
        return session.getDeviceModel();
    }

    static DeviceIdentifiers createAppInfo(ApplicationInfo application, AppPackageInfo appPackageInfo, LockDataStore lockDataStore) {
        // The serial is read lazily. Each call of this provider subscribes to observeAccount and
        // blocks the calling thread until the Maybe finishes. It yields the certificate UUID as
        // text, or null when the Maybe is empty or the account has no certificate.
        Provider<String> serialProvider = () -> (String) lockDataStore.observeAccount()
                    .flatMap(account -> {
                        final DeviceCredentials credentials = account.getCertificate();
                        // Maybe.empty is used in place of null because RxJava rejects null values,
                        // and blockingGet on an empty Maybe returns null.
                        if(credentials != null)
                            return Maybe.just(credentials.getUuid().toString());
                        else
                            return Maybe.empty();
                    })
                    .blockingGet();

        final String REPO_VERSION = "3.10.0";
        final String versionCode = appPackageInfo.getVersionCode();
        String appVersion = application.getAppVersion();
        // Falls back to the package version code when the application reports no version. For
        // example, a versionCode of "42" gives an appVersion of "42".
        if (appVersion == null) {
            appVersion = versionCode;
        }

        // The last argument is a fixed-size list from Arrays.asList, holding the version name and
        // "-1". Adding to it throws UnsupportedOperationException.
        return new DeviceIdentifiers(
                appVersion,

                REPO_VERSION,
                versionCode,
                String.valueOf(Build.VERSION.SDK_INT),

                Build.MANUFACTURER,
                Build.MODEL,
                serialProvider,

                appPackageInfo.getAppLabel(),

                Arrays.asList(appPackageInfo.getVersionName(), String.valueOf(-1)));

    }

    /**
     * The Handler is bound to the main looper, so anything posted to it runs on the UI thread.
     */
    static Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    static AppPackageInfo createPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();

        // The label is read before the try, so it is still set if the package lookup fails.
        String appName = packageManager.getApplicationLabel(context.getApplicationInfo()).toString();
        String versionName = "";
        String versionCode = "";

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName == null ? "" : packageInfo.versionName;
            // getLongVersionCode puts versionCodeMajor in the high 32 bits. For example, major 1
            // and code 5 give 4294967301.
            versionCode = String.valueOf(PackageInfoCompat.getLongVersionCode(packageInfo));
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, versionName and versionCode stay "" and an AppPackageInfo is
            // still returned.
            e.printStackTrace();
        }

        return new AppPackageInfo(appName, versionName, versionCode);
    }

    static SharedPreferences createPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
