/*
 * Forwards to an AppCompatActivity's support FragmentManager and resources, and each call reads
 * the value again from the activity passed in.
 */
package com.nortafen.smartreader.di.notification

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

class ActivityHelper {
    fun getFragmentManager(activity: AppCompatActivity): FragmentManager = activity.supportFragmentManager

    fun getResources(activity: AppCompatActivity): Resources = activity.resources

}
