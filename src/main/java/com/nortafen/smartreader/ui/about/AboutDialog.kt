package com.nortafen.smartreader.ui.about

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.gesture.MultiTapDetector
import app.ui.extensions.setTouchHandler
import com.nortafen.bluekey.R
import com.nortafen.common.compatibility.bluetooth.ui.settings.CompatibilitySettingsActivity
import com.nortafen.smartreader.binding.AboutDialogBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AboutDialog : DialogFragment() {
    override fun onCreateDialog( savedInstanceState: Bundle? ) : Dialog {
        val binding = AboutDialogBinding.inflate(LayoutInflater.from(context))
        // The version format takes two arguments: the full version string and the numeric build
        // code.
        binding.version.text = String.format( getString( R.string.version_number ),
            "3.2.3.33706p",
            33706)
        val dateFormat = SimpleDateFormat( "yyyy", Locale.US )
        val copyright = String.format( getString(R.string.copyright_attribution),
            dateFormat.format( Date() ) )
        binding.copyright.text  = copyright

        val dialog = AlertDialog.Builder( requireActivity() )
            .setTitle( R.string.about_title )
            .setView(binding.root )
            .setPositiveButton( android.R.string.ok, null )
            .create()

        // A triple tap on the copyright line opens the compatibility settings
        val detector = MultiTapDetector( requiredTaps = 3 , onTapCompleted = SettingsLinkAction( dialog ) )

        binding.copyright.setTouchHandler(CopyrightTouchHandler( detector ) )
        return dialog
    }

    /**
     * An inner class so it can call the fragment's requireActivity; it keeps the dialog so it can
     * dismiss it once settings are opened.
     */
    private inner class SettingsLinkAction( private val dialog: AlertDialog ) : () -> Unit {
        override fun invoke() = openSettings()
        private fun openSettings() {
            requireActivity().startActivity( Intent( activity, CompatibilitySettingsActivity::class.java ) )
            dialog.dismiss()
        }

    }
}
