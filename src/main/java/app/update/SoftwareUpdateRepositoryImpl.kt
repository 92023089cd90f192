/*
 * Turns a reader's software update response into a ConnectionResult holding the decoded firmware
 * image, the decoded certificate and the version. The response store supplies the response. A
 * status other than Available, in any letter case, fails the Single with IllegalStateException.
 */
package app.update

import android.util.Base64
import app.organization.sync.SoftwareUpdateResponseStore
import com.nortafen.sdk.commercial.model.DeviceConnectionService.ConnectionResult
import com.nortafen.sdk.commercial.model.DeviceConnectionService.ResultFetcher
import com.nortafen.sdk.commercial.network.admin.values.GetSoftwareUpdateResponse
import io.reactivex.Single

internal class SoftwareUpdateRepositoryImpl(
    private val softwareUpdateSyncedDataSource: SoftwareUpdateResponseStore
) : ResultFetcher {

    override fun fetchResult(readerId: String): Single<ConnectionResult> {
        return softwareUpdateSyncedDataSource.getSoftwareUpdate(readerId)
            .map { resp -> resp.toFirmwareUpdate() }
    }

    private fun GetSoftwareUpdateResponse.toFirmwareUpdate(): ConnectionResult {
        // For example, AVAILABLE or available passes, while Pending throws.
        return if (!status.equals("Available", ignoreCase = true)) {
            throw IllegalStateException("Upgrade not available.")
        } else {
            // Base64.decode throws IllegalArgumentException on malformed input, which also fails
            // the Single.
            ConnectionResult(
                Base64.decode(image, Base64.DEFAULT),
                Base64.decode(certificate, Base64.DEFAULT),
                version
            )
        }
    }

}
