/*
 * Activity helpers for adding a fragment, starting an activity by class and opening a URL.
 */
package app.ui.extensions

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

fun AppCompatActivity.addFragment(fragment: Fragment)
{
    // Adds without a container or tag; allowing state loss lets the commit go through after the
    // activity has saved its state.
    supportFragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss()
}

fun <T : AppCompatActivity> AppCompatActivity.startActivityOfType(clazz: KClass<T>)
{
    val intent = Intent(this, clazz.java)
    startActivity(intent)
}

fun AppCompatActivity.openUrl(url: String)
{
    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    startActivity(browserIntent)
}
