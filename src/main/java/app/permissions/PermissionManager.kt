/*
 * Checks runtime permissions, turns the checks into PermissionResult values and publishes them on
 * a replaying stream. It also decides when to offer battery-optimization exemption and
 * notification prompts. Which permissions were requested and how often each prompt was shown are
 * kept in SharedPreferences, so these limits survive restarts. checkPermission uses that request
 * history to choose between Rationale and Denied. Callers should pass request outcomes to
 * saveBatteryStatePermissions, so that later checks see those permissions as already asked. One
 * instance per process is handed out by getOrCreate.
 */
package app.permissions

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.events.Logger
import app.sdk.model.Strings
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable

class PermissionManager private constructor(
    private val preferences: SharedPreferences,
    private val promptForBattery: Boolean
) {
    /**
     * A BehaviorSubject replays the latest result to each new subscriber, so a late observer still
     * sees the current state.
     */
    private val permissionEventsSubject: BehaviorSubject<PermissionResult> = BehaviorSubject.create()
    /**
     * hide() exposes a read-only Observable, so subscribers cannot cast it back and emit.
     */
    val permissionEvents: Observable<PermissionResult> = permissionEventsSubject.hide()

    private val previouslyRequestedPermissionsKey = "com.nortafen.sdk.PREVIOUSLY_REQUESTED_BT_PERMISSIONS"
    private val permissionRequestDialogShowCountKey = "com.nortafen.sdk.PERMISSION_REQUEST_DIALOG_SHOW_COUNT"
    private val batteryOptimizationExclusionShowCountKey = "com.nortafen.sdk.BATTERY_OPTIMIZATION_EXCLUSION_SHOW_COUNT"
    private val postNotificationsShowCountKey = "com.nortafen.sdk.POST_NOTIFICATIONS_SHOW_COUNT"

    /**
     * All three counters are read once at construction and then change only through the increment
     * methods, which write the new value back with apply(). apply() persists asynchronously.
     */
    var permissionRequestDialogShowCount = preferences.getInt(permissionRequestDialogShowCountKey, 0)
        private set
    var batteryOptimizationExclusionShowCount = preferences.getInt(batteryOptimizationExclusionShowCountKey, 0)
        private set
    private var postNotificationsShowCount = preferences.getInt(postNotificationsShowCountKey, 0)
    /**
     * The stored set is copied into a fresh mutable set because the set returned by getStringSet
     * must not be modified. A missing key leaves the copy empty.
     */
    private val previouslyRequestedPermissions = mutableSetOf<String>().apply {
        preferences.getStringSet(previouslyRequestedPermissionsKey, null)?.run { addAll(this) }
    }

    private fun emitBatteryState(activity: Activity) {
        when {
            shouldRequestBatteryExemption(activity) -> permissionEventsSubject.onNext(PermissionResult.BatteryOptimizationRequired)
            else -> permissionEventsSubject.onNext(PermissionResult.BatteryOptimizationIgnored)
        }
    }

    /**
     * Duplicates are absorbed by the set. The whole accumulated set is rewritten each time, not
     * just the new names.
     */
    private fun saveRequestedPermissions(permissions: Array<out String>) {
        previouslyRequestedPermissions.addAll(permissions)
        with(preferences.edit()) {
            putStringSet(previouslyRequestedPermissionsKey, previouslyRequestedPermissions)
            apply()
        }
    }

    /**
     * Only checks and reports; it never shows the system request. Rationale takes precedence over
     * Denied, and Denied over Granted. Example: [Granted, Denied] emits Denied("") and then the
     * battery state. An empty array matches no any and passes all, so it emits Granted(""). The
     * Rationale branch emits no battery state.
     */
    fun requestPermissions(activity: Activity, permissionNames: Array<out String>) {
        val permissions = permissionNames.associateWith { permission ->
            checkPermission(activity, permission)
        }

        when {
            permissions.values.any { it is PermissionResult.Rationale } -> permissionEventsSubject.onNext(
                PermissionResult.Rationale
            )
            permissions.values.any { it is PermissionResult.Denied } -> {
                permissionEventsSubject.onNext(PermissionResult.Denied(""))
                emitBatteryState(activity)
            }
            permissions.values.all { it is PermissionResult.Granted } -> {
                permissionEventsSubject.onNext(PermissionResult.Granted(""))
                emitBatteryState(activity)
            }
        }
    }

    /**
     * The branch order matters. Example: on first launch, with the permission not granted, never
     * requested and a dialog count of 0, the result is Rationale. Once
     * incrementPermissionRequestDialogShowCount has run, the same state returns Denied.
     */
    fun checkPermission(activity: Activity, permission: String): PermissionResult {
        return when {
            //Return when permission is granted
            ContextCompat.checkSelfPermission(
                activity,
                permission
            ) == PackageManager.PERMISSION_GRANTED -> PermissionResult.Granted(permission)
            //Return when user has previously denied permission
            ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                permission
            ) -> PermissionResult.Rationale
            //Show rationale when permission isn't granted. It wasn't denied, was never requested, and the dialog hasn't been shown before.
            wasPreviouslyRequested(permission).not() && permissionRequestDialogShowCount == 0 -> PermissionResult.Rationale
            //Permission is not granted
            ContextCompat.checkSelfPermission(
                activity,
                permission
            ) == PackageManager.PERMISSION_DENIED -> PermissionResult.Denied(permission)
            else -> {
                Logger.error("CheckForPermission Unknown error")
                //Otherwise it was denied
                PermissionResult.Denied(permission)
            }
        }
    }

    /**
     * Checks the in-memory set, which holds the persisted names plus any saved in this process.
     */
    fun wasPreviouslyRequested(permission: String): Boolean = permission in previouslyRequestedPermissions

    fun incrementBatteryOptimizationExclusionShowCount() {
        batteryOptimizationExclusionShowCount++
        with(preferences.edit()) {
            putInt(batteryOptimizationExclusionShowCountKey, batteryOptimizationExclusionShowCount)
            apply()
        }
    }

    fun incrementPostNotificationsShowCount() {
        postNotificationsShowCount++
        with(preferences.edit()) {
            putInt(postNotificationsShowCountKey, postNotificationsShowCount)
            apply()
        }
    }

    fun incrementPermissionRequestDialogShowCount() {
        permissionRequestDialogShowCount++
        with(preferences.edit()) {
            putInt(permissionRequestDialogShowCountKey, permissionRequestDialogShowCount)
            apply()
        }
    }

    /**
     * The lint suppression covers the direct exemption-request action. Both guards must pass
     * before the system screen opens.
     */
    @SuppressLint("BatteryLife")
    fun requestBatteryOptimizationExclusion(activity: Activity) {
        if (!shouldRequestBatteryExemption(activity)) return
        if (Build.VERSION.SDK_INT < 23) return
        val packageName = activity.packageName
        val intent = Intent().apply {
            action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            // The package: URI names this app as the one to exempt.
            data = Uri.parse("package:$packageName")
        }
        activity.startActivity(intent)
    }

    /**
     * The counter is incremented before the dialog shows, so pressing Cancel still uses up the
     * only showing. Because the count is persisted, the dialog appears at most once across
     * restarts. The Okay button goes through requestBatteryOptimizationExclusion, which checks the
     * exemption again.
     */
    fun showBatteryOptimizationDialog(activity: Activity, appName: String) {
        if (!shouldRequestBatteryExemption(activity)) return
        if (batteryOptimizationExclusionShowCount > 0) return
        if (Build.VERSION.SDK_INT < 23) return
        incrementBatteryOptimizationExclusionShowCount()
        AlertDialog.Builder(activity).apply {
            setMessage(activity.getString(Strings.battery_optimization_reason, appName))
            setPositiveButton("Okay") { _, _ ->
                requestBatteryOptimizationExclusion(activity)
            }
            setNegativeButton("Cancel") { _, _ -> }
            show()
        }
    }

    /**
     * Expects a map from permission name to whether it was granted. Saving the keys makes
     * wasPreviouslyRequested true for them, which disables the never-requested Rationale branch in
     * checkPermission. An empty map emits Granted(""). The battery state is emitted on every call.
     */
    fun saveBatteryStatePermissions(permissions: Map<String, Boolean>, activity: Activity) {
        saveRequestedPermissions(permissions.keys.toTypedArray())

        when {
            permissions.values.any { it.not() } -> permissionEventsSubject.onNext(PermissionResult.Denied(""))
            permissions.values.all { it } -> permissionEventsSubject.onNext(PermissionResult.Granted(""))
        }
        emitBatteryState(activity)
    }

    /**
     * An app already exempt gets false whatever promptForBattery says; otherwise the constructor
     * flag decides.
     */
    fun shouldRequestBatteryExemption(activity: Activity): Boolean {
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isIgnoringBatteryOptimizations(activity.packageName)) return false
        return promptForBattery
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, or after the prompt
     * count rises above 0, this returns false.
     */
    fun shouldRequestNotificationPermission(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < 33) return false
        if (postNotificationsShowCount > 0) return false
        return ContextCompat.checkSelfPermission(
            activity,
            android.Manifest.permission.POST_NOTIFICATIONS
        ) != PackageManager.PERMISSION_GRANTED
    }

    companion object Factory {
        @Volatile
        private var instance: PermissionManager? = null

        fun getOrCreate(sharedPreferences: SharedPreferences, promptForBattery: Boolean): PermissionManager {
            return instance ?: synchronized(this) {
                instance ?: PermissionManager(sharedPreferences, promptForBattery).also { instance = it }
            }
        }

        /**
         * Opens this app's system details page, where the user can grant permissions that can no
         * longer be requested in-app.
         */
        fun createAppSettingsIntent(context: Context): Intent {
            return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", context.packageName, null)
            }
        }

        fun getBluetoothAdvertisePermission(): String {
            return when {
                //On newer versions, there is a permission specifically for advertising
                Build.VERSION.SDK_INT >= 31 -> Manifest.permission.BLUETOOTH_ADVERTISE
                //On older version only bluetooth is needed
                else -> Manifest.permission.BLUETOOTH
            }
        }

        fun getBluetoothScanPermission(): String {
            return when {
                //On newer version, there is a permission specifically for scanning
                Build.VERSION.SDK_INT >= 31 -> Manifest.permission.BLUETOOTH_SCAN
                //On older version fine location is needed for scanning
                else -> Manifest.permission.ACCESS_FINE_LOCATION
            }
        }

        fun getBluetoothConnectPermission(): String {
            return when {
                //On newer version, there is a permission specifically for connecting
                Build.VERSION.SDK_INT >= 31 -> Manifest.permission.BLUETOOTH_CONNECT
                //On older version only bluetooth is needed
                else -> Manifest.permission.BLUETOOTH
            }
        }
    }

    /**
     * Granted and Denied carry the permission name. The combined results from requestPermissions
     * and saveBatteryStatePermissions pass an empty name.
     */
    sealed class PermissionResult {
        data class Granted(val name: String) : PermissionResult()
        data class Denied(val name: String) : PermissionResult()
        object BatteryOptimizationRequired : PermissionResult()
        object BatteryOptimizationIgnored : PermissionResult()
        object Rationale : PermissionResult()
    }

    /**
     * Example: below API 31 this is [ACCESS_FINE_LOCATION, BLUETOOTH, BLUETOOTH], since connect
     * and advertise map to the same permission. associateWith in requestPermissions merges the
     * duplicate into one map key.
     */
    val requiredBluetoothPermissions = arrayOf(
        getBluetoothScanPermission(),
        getBluetoothConnectPermission(),
        getBluetoothAdvertisePermission(),
    )
}
