package com.nortafen.smartreader.ui.dialogs

import android.content.res.Resources
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.compatibility.ui.CompatibilityDialogRouter
import c.c.b.k.dialog.builder.ConfirmDialogBuilder

private const val PARTIAL_FRAGMENT_TAG = "DeviceCompatibility.PARTIAL_FRAGMENT_TAG"
private const val INCOMPATIBLE_FRAGMENT_TAG = "DeviceCompatibility.INCOMPATIBLE_FRAGMENT_TAG"
private const val UNKNOWN_DEVICE_FRAGMENT_TAG = "DeviceCompatibility.UNKNOWN_DEVICE_FRAGMENT_TAG"

/**
 * Shows the compatibility dialogs of a screen. attachView runs from this constructor, before a
 * subclass's own properties are set, so a subclass binds its screen there from captured values.
 */
abstract class BaseDialogRouter(
    private val fragmentManager: FragmentManager,
    private val resources: Resources
) : CompatibilityDialogRouter(fragmentManager, resources)
{
    init
    {
        attachView()
    }

    open fun attachView()
    {
    }

    override fun showPartial()
    {
        show(PARTIAL_FRAGMENT_TAG, "Limited Device Compatibility",
            "Some Bluetooth features may not work reliably on this device.")
    }

    override fun showIncompatible()
    {
        show(INCOMPATIBLE_FRAGMENT_TAG, "Incompatible Device",
            "This device does not support the Bluetooth features this app needs.")
    }

    override fun showUnknownDevice()
    {
        show(UNKNOWN_DEVICE_FRAGMENT_TAG, "Unknown Device Compatibility",
            "The compatibility of this device is not known yet.")
    }

    override fun dismissDialogs()
    {
        listOf(
            PARTIAL_FRAGMENT_TAG,
            INCOMPATIBLE_FRAGMENT_TAG,
            UNKNOWN_DEVICE_FRAGMENT_TAG,
            "com.nortafen.presentation.BluetoothWarningDialogFragment",
            "DeviceCompatibility.COMPAT_DETECT_FAILURE_FRAGMENT_TAG"
        ).forEach { tag ->
            (fragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
        }
    }

    private fun show(tag: String, title: String, message: String)
    {
        ConfirmDialogBuilder().apply {
            setPositiveText(resources.getString(android.R.string.ok))
            setTitle(title)
            setMessage(message)
        }
            .build()
            .show(fragmentManager, tag)
    }
}
