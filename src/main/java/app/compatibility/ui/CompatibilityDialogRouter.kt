/*
 * Shows compatibility dialogs through a FragmentManager; two shared dialogs are built here and the
 * rest are left to subclasses.
 */
package app.compatibility.ui

import android.content.res.Resources
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.R
import c.c.b.k.dialog.builder.ConfirmDialogBuilder

private const val BLUETOOTH_WARNING_FRAGMENT_TAG = "com.nortafen.presentation.BluetoothWarningDialogFragment"
private const val COMPAT_DETECT_FAILURE_FRAGMENT_TAG = "DeviceCompatibility.COMPAT_DETECT_FAILURE_FRAGMENT_TAG"

abstract class CompatibilityDialogRouter(
    private val fragmentManager: FragmentManager,
    private val resources: Resources
)
{
    abstract fun showPartial()

    abstract fun showIncompatible()

    abstract fun dismissDialogs()

    abstract fun showUnknownDevice()

    fun showBluetoothWarning()
    {
        // Reuses a warning fragment already registered under the tag and shows it only when not
        // yet added, so repeated calls do not stack copies.
        val fragment = (fragmentManager.findFragmentByTag(BLUETOOTH_WARNING_FRAGMENT_TAG) as? DialogFragment) ?:
                BluetoothWarningDialogFragment.newInstance(false)

        if (!fragment.isAdded)
        {
            fragment.show(fragmentManager, BLUETOOTH_WARNING_FRAGMENT_TAG)
        }
    }

    fun showDetectFailure()
    {
        // Builds a new confirm dialog on each call without looking for an existing one under its
        // tag; the positive button uses the platform's OK string.
        ConfirmDialogBuilder().apply {
            setIconRes(R.drawable.ic_warning_red_24dp)
            setPositiveText(resources.getString(android.R.string.ok))
            setTitle("Unable To Detect Device Compatibility") //TODO: Extricate
            setMessage("Please make sure you have a good connection to the internet.") //TODO: Extricate
        }
            .build()
            .show(fragmentManager, COMPAT_DETECT_FAILURE_FRAGMENT_TAG)
    }
}
