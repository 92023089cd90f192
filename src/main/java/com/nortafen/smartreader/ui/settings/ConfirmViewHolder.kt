/*
 * Turns a row's button into a confirmation step. confirmClicks builds an Observable that installs
 * the click listener once subscribed. Each click then opens an OK/Cancel dialog, and only OK
 * pushes a Unit to the subscriber. Cancel just closes the dialog, and this stream is never
 * completed here.
 */
package com.nortafen.smartreader.ui.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.nortafen.bluekey.R
import app.binding.ViewDeviceSettingResetButtonBinding
import app.events.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class ConfirmViewHolder(val binding: ViewDeviceSettingResetButtonBinding)
    : RecyclerView.ViewHolder(binding.root), SettingsPresenter.ConfirmView {

    override fun setSettingName(text:String) {
        binding.button.text = text
    }

    /**
     * Nothing is attached until something subscribes. A second subscription replaces the button's
     * listener, so only the latest subscriber receives confirmations.
     */
    override fun confirmClicks(): Observable<Unit> {
        return Observable.create { attachClick(it) }
    }

    private fun attachClick(emitter: ObservableEmitter<Unit>) {
        binding.button.setOnClickListener { view ->
            showConfirmDialog(emitter, view)
        }
    }

    private fun showConfirmDialog(emitter: ObservableEmitter<Unit>, view: View?) {
        val choiceDialog = AlertDialog.Builder(itemView.context)
                .setTitle(R.string.reset_to_defaults)
                .setMessage("Are you sure?")
                .setPositiveButton("OK") { dialog, which -> onDialogConfirm(view, emitter, dialog, which) }
                .setNegativeButton("Cancel") { dialog, which -> onDialogCancel(dialog, which) }
                .create()
        // The colors are applied after show() because the dialog's buttons are only available once
        // it is shown.
        choiceDialog.show()
        choiceDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(itemView.context, android.R.color.holo_red_light))
        choiceDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(itemView.context, android.R.color.holo_blue_dark))
    }

    private fun onDialogConfirm(view: View?, emitter: ObservableEmitter<Unit>, dialog: DialogInterface?, which: Int) {
        Logger.debug("onButtonClick() called with: buttonView = [$view]")
        // Emits once for every confirmed click, and the dialog closes as the positive-button
        // handler returns.
        emitter.onNext(Unit)
    }

    private fun onDialogCancel(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
