/*
 * Builds the activity's options menu and routes item selections. inflateMenu inflates the menu and
 * sets which items are visible, and handleMenuItem maps each item id to a dialog, an activity
 * launch, a URL or a callback on the host. The credential actions reach the host only when the
 * activity implements MenuActions.
 */
package com.nortafen.smartreader.ui

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.ui.extensions.openUrl
import app.ui.extensions.startActivityOfType
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.nortafen.bluekey.R
import com.nortafen.common.compatibility.bluetooth.ui.settings.CompatibilitySettingsActivity
import com.nortafen.smartreader.ui.about.AboutDialog

class MainMenuHandler(private val activity: AppCompatActivity) {
    private val isImportCredentialEnabled = true

    fun inflateMenu(menu: Menu): Boolean {
        this.activity.menuInflater.inflate(com.nortafen.bluekey.R.menu.menu, menu)
        menu.findItem(R.id.advancedSettingsItem).isVisible = false
        // isLocalCredentialEnabled is a getter that returns false, so this item is always hidden.
        menu.findItem(R.id.localCredentialItem).isVisible = isLocalCredentialEnabled
        menu.findItem(R.id.import_credential).isVisible = isImportCredentialEnabled
        return true
    }

    fun handleMenuItem(item: MenuItem): Boolean {
        // Returning true marks the selection as consumed; ids not listed here return false and
        // stay unhandled.
        return when (item.itemId) {
            // showNow commits the dialog fragment synchronously, with no tag.
            R.id.aboutMenuItem -> { AboutDialog().showNow(this.activity.supportFragmentManager, null); true }
            R.id.advancedSettingsItem -> {
                this.activity.startActivity(Intent(this.activity, CompatibilitySettingsActivity::class.java))
                true
            }
            // If the activity does not implement MenuActions, the cast yields null and no call is
            // made, but true is still returned.
            R.id.import_credential -> {
                (activity as? MenuActions)?.onImportCredential()
                true
            }
            R.id.legalCenterMenuItem -> {
                this.activity.openUrl("https://legal.vendor.example/legal_center")
                true
            }
            R.id.localCredentialItem -> {
               (activity as? MenuActions)?.onLocalCredential()
                true
            }
            R.id.openSourceLicensesItem -> {
                this.activity.startActivityOfType(OssLicensesMenuActivity::class)
                true
            }
            R.id.troubleShootingMenuItem -> {
                this.activity.openUrl("http://www.vendor.example/")
                true
            }

            else -> false
        }
    }

    private val isLocalCredentialEnabled: Boolean
        get() = false
}
