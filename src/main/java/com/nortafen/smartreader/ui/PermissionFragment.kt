/*
 * Runs the Bluetooth permission request from a fragment with no view and exposes the outcome as a
 * Single<Boolean>. show adds the fragment and returns observePermissions, whose subscription is
 * held back until onAttach has injected dependencies, subscribed to permission events and
 * registered the result launcher. On subscribe, requestPermissions stores a callback that wraps
 * the emitter and then launches the request. The raw result is handed to the permission manager,
 * and the Single succeeds on the next permission event, with true only for Granted.
 */
package com.nortafen.smartreader.ui

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.permissions.PermissionManager
import com.nortafen.sdk.common.singleton.SharedInstance
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

/**
 * Fragment responsible for initiating the permission request and handling the result.
 */
class PermissionFragment : Fragment() {
    lateinit var permissionManager: PermissionManager
    private lateinit var permissionDisposable: Disposable

    private lateinit var activityResultLauncher: ActivityResultLauncher<Array<String>>
    private var callback: PermissionResultCallback? = null

    // Emits once the fragment is attached; permission requests are delayed until then.
    private val attachSubject: io.reactivex.subjects.BehaviorSubject<SharedInstance> = io.reactivex.subjects.BehaviorSubject.create()

    companion object {
        fun show(fragmentManager: FragmentManager): Single<Boolean> {
            val fragment = PermissionFragment()
            fragmentManager.beginTransaction().add(fragment, "").commit()
            // Returning before the commit runs is fine, because the subscription waits on
            // attachSubject.
            return fragment.observePermissions()
        }
    }

    /** Returns a single that requests permissions once attached and emits whether they were granted. */
    fun observePermissions(): Single<Boolean> = Single
        .create<Boolean>(this::requestPermissions)
        .delaySubscription(attachSubject)

    private fun requestPermissions(scrapEmitter: SingleEmitter<Boolean>) {
        callback = object : PermissionResultCallback {
            override fun onResult(granted: Boolean) {
                scrapEmitter.onSuccess(granted)
            }
        }

        activityResultLauncher.launch(permissionManager.requiredBluetoothPermissions)
    }

    private fun onPermissionsResult(permissions: Map<String,@JvmSuppressWildcards Boolean>) {
        permissionManager.saveBatteryStatePermissions(permissions, requireActivity())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        AndroidSupportInjection.inject(this)
        // This subscription lasts from attach to detach; any event that arrives before a request
        // finds callback null and is dropped.
        permissionDisposable = permissionManager.permissionEvents.subscribeBy(onError = PermissionErrorHandler) { permissionStatus ->
            callback?.onResult(permissionStatus is PermissionManager.PermissionResult.Granted)
        }

        // Registered in onAttach, before the fragment is started, as the activity result API
        // requires.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onPermissionsResult(it)
        }

        // Emitted last, so a delayed subscription runs requestPermissions only after the launcher
        // and permissionManager are set; the BehaviorSubject replays it to later subscribers.
        attachSubject.onNext(SharedInstance.INSTANCE)
    }

    override fun onDetach() {
        super.onDetach()

        permissionDisposable.dispose()
    }
}
