/*
 * Stand-in for com.google.android.gms.oss.licenses.OssLicensesMenuActivity (play-services-oss-licenses
 * is not served). It lists the libraries the app ships, each with its licence: the runtime Maven
 * dependencies of pom.xml and the licences their POMs name, written down once here.
 */
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class OssLicensesMenuActivity extends AppCompatActivity {

    private static final String APACHE_2 = "Apache License, Version 2.0";
    private static final String ANDROID_SDK = "Android Software Development Kit License";
    private static final String SQLCIPHER = "SQLCipher Community Edition licence (BSD-style), https://www.zetetic.net/sqlcipher/license/";
    private static final String GPL2_CPE_MIT = "GNU General Public License, version 2, with the Classpath Exception; MIT License";
    private static final String CC0 = "CC0 1.0 Universal";

    /**
     * Each row: the licence first, then the libraries (group:artifact:version) under it.
     */
    private static final String[][] LIBRARIES = {
            {APACHE_2,
                    "androidx.activity:activity:1.2.4",
                    "androidx.annotation:annotation-experimental:1.0.0",
                    "androidx.annotation:annotation:1.2.0",
                    "androidx.appcompat:appcompat-resources:1.3.1",
                    "androidx.appcompat:appcompat:1.3.1",
                    "androidx.arch.core:core-common:2.1.0",
                    "androidx.arch.core:core-runtime:2.1.0",
                    "androidx.cardview:cardview:1.0.0",
                    "androidx.collection:collection:1.0.0",
                    "androidx.constraintlayout:constraintlayout-solver:1.1.3",
                    "androidx.constraintlayout:constraintlayout:1.1.3",
                    "androidx.coordinatorlayout:coordinatorlayout:1.1.0",
                    "androidx.core:core-ktx:1.5.0",
                    "androidx.core:core:1.5.0",
                    "androidx.cursoradapter:cursoradapter:1.0.0",
                    "androidx.customview:customview:1.0.0",
                    "androidx.databinding:databinding-adapters:9.0.0",
                    "androidx.databinding:databinding-common:9.0.0",
                    "androidx.databinding:databinding-runtime:9.0.0",
                    "androidx.databinding:viewbinding:9.0.0",
                    "androidx.documentfile:documentfile:1.0.0",
                    "androidx.drawerlayout:drawerlayout:1.0.0",
                    "androidx.fragment:fragment:1.3.6",
                    "androidx.interpolator:interpolator:1.0.0",
                    "androidx.legacy:legacy-support-core-utils:1.0.0",
                    "androidx.lifecycle:lifecycle-common:2.3.1",
                    "androidx.lifecycle:lifecycle-livedata-core:2.3.1",
                    "androidx.lifecycle:lifecycle-livedata:2.3.1",
                    "androidx.lifecycle:lifecycle-runtime:2.3.1",
                    "androidx.lifecycle:lifecycle-service:2.1.0",
                    "androidx.lifecycle:lifecycle-viewmodel-savedstate:2.3.1",
                    "androidx.lifecycle:lifecycle-viewmodel:2.3.1",
                    "androidx.loader:loader:1.1.0",
                    "androidx.localbroadcastmanager:localbroadcastmanager:1.0.0",
                    "androidx.print:print:1.0.0",
                    "androidx.recyclerview:recyclerview:1.1.0",
                    "androidx.room:room-common:2.2.5",
                    "androidx.room:room-runtime:2.2.5",
                    "androidx.savedstate:savedstate:1.1.0",
                    "androidx.sqlite:sqlite-framework:2.1.0",
                    "androidx.sqlite:sqlite:2.1.0",
                    "androidx.startup:startup-runtime:1.0.0",
                    "androidx.swiperefreshlayout:swiperefreshlayout:1.1.0",
                    "androidx.tracing:tracing:1.0.0",
                    "androidx.transition:transition:1.2.0",
                    "androidx.vectordrawable:vectordrawable-animated:1.1.0",
                    "androidx.vectordrawable:vectordrawable:1.1.0",
                    "androidx.versionedparcelable:versionedparcelable:1.1.1",
                    "androidx.viewpager2:viewpager2:1.0.0",
                    "androidx.viewpager:viewpager:1.0.0",
                    "androidx.work:work-runtime:2.7.1",
                    "com.google.android.datatransport:transport-api:3.0.0",
                    "com.google.android.datatransport:transport-backend-cct:3.0.0",
                    "com.google.android.datatransport:transport-runtime:3.0.0",
                    "com.google.android.material:material:1.2.1",
                    "com.google.code.findbugs:jsr305:3.0.2",
                    "com.google.code.gson:gson:2.8.9",
                    "com.google.dagger:dagger-android-support:2.30.1",
                    "com.google.dagger:dagger-android:2.30.1",
                    "com.google.dagger:dagger-producers:2.30.1",
                    "com.google.dagger:dagger:2.30.1",
                    "com.google.errorprone:error_prone_annotations:2.5.1",
                    "com.google.firebase:firebase-annotations:16.0.0",
                    "com.google.firebase:firebase-common:20.0.0",
                    "com.google.firebase:firebase-components:17.0.0",
                    "com.google.firebase:firebase-datatransport:18.0.0",
                    "com.google.firebase:firebase-encoders-json:18.0.0",
                    "com.google.firebase:firebase-encoders:17.0.0",
                    "com.google.firebase:firebase-installations-interop:17.0.0",
                    "com.google.firebase:firebase-installations:17.0.0",
                    "com.google.guava:failureaccess:1.0.1",
                    "com.google.guava:guava:30.1.1-android",
                    "com.google.guava:listenablefuture:1.0",
                    "com.google.j2objc:j2objc-annotations:1.3",
                    "com.jakewharton.timber:timber:4.7.1",
                    "com.squareup.moshi:moshi-kotlin:1.11.0",
                    "com.squareup.moshi:moshi:1.11.0",
                    "com.squareup.okhttp3:logging-interceptor:3.14.9",
                    "com.squareup.okhttp3:okhttp:3.14.9",
                    "com.squareup.okio:okio:1.17.2",
                    "com.squareup.retrofit2:adapter-rxjava2:2.9.0",
                    "com.squareup.retrofit2:converter-gson:2.9.0",
                    "com.squareup.retrofit2:converter-moshi:2.9.0",
                    "com.squareup.retrofit2:retrofit:2.9.0",
                    "io.reactivex.rxjava2:rxandroid:2.1.1",
                    "io.reactivex.rxjava2:rxjava:2.2.21",
                    "io.reactivex.rxjava2:rxkotlin:2.4.0",
                    "javax.inject:javax.inject:1",
                    "org.jetbrains.kotlin:kotlin-reflect:1.4.10",
                    "org.jetbrains.kotlin:kotlin-stdlib:2.1.21",
                    "org.jetbrains:annotations:16.0.1"},
            {ANDROID_SDK,
                    "com.google.android.gms:play-services-basement:17.0.0",
                    "com.google.android.gms:play-services-cloud-messaging:16.0.0",
                    "com.google.android.gms:play-services-stats:17.0.0",
                    "com.google.android.gms:play-services-tasks:17.0.0",
                    "com.google.firebase:firebase-iid-interop:17.1.0",
                    "com.google.firebase:firebase-measurement-connector:19.0.0",
                    "com.google.firebase:firebase-messaging:22.0.0"},
            {SQLCIPHER,
                    "net.zetetic:android-database-sqlcipher:4.4.0"},
            {GPL2_CPE_MIT,
                    "org.checkerframework:checker-compat-qual:2.5.3"},
            {CC0,
                    "org.reactivestreams:reactive-streams:1.0.3"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open-source licenses");
        List<String> items = new ArrayList<>();
        for (String[] group : LIBRARIES) {
            for (int i = 1; i < group.length; i++) {
                items.add(group[i] + "\n" + group[0]);
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        setContentView(list);
    }
}
