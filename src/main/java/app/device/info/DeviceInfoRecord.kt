/*
 * Holds one lock's reported state and posts itself on its event bus whenever features, permissions
 * or a device event change it, so listeners receive the whole record.
 */
package app.device.info

import app.lock.model.EventBus
import app.lock.storage.ChargingState
import app.lock.storage.ConnectionState
import app.lock.storage.LockFeature
import app.lock.storage.LockInfo
import app.lock.storage.Versioned
import java.util.Locale

open class DeviceInfoRecord(
	private val id: String,
	name: String?,
	firmwareVersion: String?,
	var version: Versioned?,
	var batteryLevel: Int,
	var signalStrength: Int,
	var temperature: Int,
	val voltage: Int,
	val days: Int,
	val hours: Int,
	val batteryChargeStatus: ChargingState,
	val mainPowerStatus: ConnectionState
) : EventBus(), LockInfo {

	/**
	 * Lowercased with the root locale so the result does not depend on the device language.
	 */
	var firmwareVersion = firmwareVersion?.lowercase(Locale.ROOT)
	var name: String? = name

	var features: Set<LockFeature> = hashSetOf()
		set(value) {
			field = value
			post(this)
		}

	private var permissions: Set<PermissionRecord>? = null

	fun setPermissions(permissions: Set<PermissionRecord>) {
		this.permissions = permissions
		post(this)
	}

	fun onDeviceEvent(event: BoltStateRecord?) {
		post(this)
	}

	/**
	 * Expects setPermissions to have run first; while permissions is null this throws.
	 */
	override fun findPermission(userId: String): PermissionRecord? {
		return permissions!!.firstOrNull { userId == it.granteeId }
	}

	override fun getId(): String = id

	/**
	 * Orders records by their id string alone.
	 */
	override fun compareTo(other: LockInfo): Int = id.compareTo(other.id)
}
