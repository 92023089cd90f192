/*
 * Shows an editable text field prefilled with a reader name. On the positive button it passes the
 * entered text to the host activity's ReaderRenameListener, then dismisses, while the negative
 * button only dismisses. The host is captured in onAttach and released together with the view
 * binding in onDestroyView. Instances come only from newInstance, which stores the starting name
 * in the fragment arguments.
 */
package com.nortafen.smartreader.ui.readerdetail

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.common.core.util.check.Assertions
import com.nortafen.bluekey.R
import com.nortafen.smartreader.binding.SetTextDialogBinding

/**
 * The private constructor forces creation through newInstance, so ARG_NAME is always present in
 * the arguments.
 */
internal class ReaderRenameDialog private constructor() : DialogFragment() {

    private var listener: ReaderRenameListener? = null
    private var _binding: SetTextDialogBinding? = null

    private val binding: SetTextDialogBinding get() = _binding!!

    /*
     * LIFECYCLE
     */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val hasListener = context is ReaderRenameListener
        Assertions.assertTrue(hasListener)
        // If execution continues past the assertion, a host without the interface leaves listener
        // null and the positive button renames nothing.
        listener = if (hasListener) context as ReaderRenameListener else null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = SetTextDialogBinding.inflate(LayoutInflater.from(requireActivity()))
        // Saved state is preferred over arguments, and a missing key yields an empty field.
        val bundle = savedInstanceState ?: arguments
        val name = bundle?.getString(ARG_NAME, "")
        binding.inputText.setText(name)

        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.update_reader_dialog_title)
            .setView(binding.root)
            .setNegativeButton(R.string.update_reader_dialog_negative_button) { _, _ ->
                // Dismiss right away
                dismiss()
            }
            .setPositiveButton(R.string.update_reader_dialog_positive_button) { _, _ ->
                listener?.rename(name = binding.inputText.text.toString())
                // And dismiss right away
                dismiss()
            }
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both stops the fragment from holding the activity and its views after the
        // dialog's view is gone.
        _binding = null
        listener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Posts an empty task to the main looper after dismissal.
        Handler(Looper.getMainLooper()).post { }
    }

    companion object Factory {
        fun newInstance(name: String): ReaderRenameDialog {
            val dialog = ReaderRenameDialog()
            // The fragment manager keeps arguments across recreation, so the name survives where a
            // constructor parameter would not.
            dialog.arguments = bundleOf(ARG_NAME to name)
            return dialog
        }
    }
}

private const val ARG_NAME = "ARG_NAME"
