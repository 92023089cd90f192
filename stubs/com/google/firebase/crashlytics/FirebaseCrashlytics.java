/*
 * Stand-in for Firebase Crashlytics, a crash-reporting service. The served firebase-crashlytics
 * (18.4.3) needs firebase-common 20.3 and firebase-sessions, while the app's firebase-messaging
 * 22.0.0 brings firebase-common 20.0.0, and it needs the google-services and Crashlytics Gradle
 * plugins' generated app id and build id; it does not start here. This has the two members the
 * app calls, so that SmartReaderApplication.onCreate runs whole; nothing is collected or reported.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Nothing is collected, whatever the switch says. */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
