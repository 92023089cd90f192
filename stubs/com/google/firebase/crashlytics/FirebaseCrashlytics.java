/*
 * Stand-in for Firebase Crashlytics, a crash-reporting service. The served firebase-crashlytics
 * (18.4.3) needs firebase-common 20.3 and firebase-sessions, while the app's firebase-messaging
 * 22.0.0 brings firebase-common 20.0.0, and it needs the google-services and Crashlytics Gradle
 * plugins' generated app id and build id; it does not start here. This keeps the one switch the
 * app sets, so that SmartReaderApplication.onCreate runs whole; nothing is reported anywhere.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }
}
