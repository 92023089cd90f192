/*
 * Renames a reader on the admin server and then rewrites the locally stored copy under the new
 * name. A non-blank name sends the admin update request. After that, the stored reader is looked
 * up and saved again as a fresh ReaderInfo value that carries the new name and keeps every other
 * field. Any failure in the chain becomes a UniKeyException: HTTP errors are mapped by status
 * code, using a message parsed from the JSON error body where possible, and other errors keep only
 * their message.
 */
package app.auth.serverinfo

import app.domain.ReaderUpdater
import app.events.Logger.logWarning
import app.network.admin.AdminClient
import app.reader.sync.ReaderRepository
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.nortafen.sdk.commercial.network.admin.values.ErrorResponse
import com.nortafen.sdk.commercial.network.admin.values.Organization
import com.nortafen.sdk.commercial.network.admin.values.ReaderUpdateRequest
import com.nortafen.sdk.commercial.values.ReaderInfo
import com.nortafen.sdk.common.ErrorType
import com.nortafen.sdk.common.UniKeyException
import io.reactivex.Completable
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.util.UUID

internal class ReaderUpdaterImpl(
    moshi: Moshi,
    private val adminClient: AdminClient,
    private val readerSyncedDataSource: ReaderRepository
    ) : ReaderUpdater {

    /**
     * ReaderInfo snapshot built by createReaderValue, so the repository can save a reader whose
     * name has changed.
     */
    private class ReaderUpdateValue(
        override val name: String,
        private val organization: Organization,
        private val id: UUID,
        private val version: String,
        private val availableUpgradeVersion: String,
        private val upgradeAvailable: Boolean,
        private val productDescriptor: String
    ) : ReaderInfo {
        override fun getOrganization(): Organization = organization
        override fun getId(): UUID = id
        override fun getVersion(): String = version
        override fun getAvailableUpgradeVersion(): String = availableUpgradeVersion
        override fun getUpgradeAvailable(): Boolean = upgradeAvailable
        override fun getProductDescriptor(): String = productDescriptor
    }

    /**
     * Built once per instance and reused for every error body that needs parsing.
     */
    private val errorAdapter: JsonAdapter<ErrorResponse> = moshi.adapter(ErrorResponse::class.java)
    /**
     * Empty or whitespace-only names fail at once with INVALID_ARGUMENTS, and no network call is
     * made.
     */
    override fun renameReader(organizationId: String, readerId: UUID, name: String): Completable {
        return if (name.isNotBlank()) updateReaderName(organizationId, readerId, name)
        else return Completable.error(UniKeyException(ErrorType.INVALID_ARGUMENTS, "Name cannot be blank"))
    }

    /**
     * The local save runs only after the server accepts the update, so a failed request leaves the
     * stored reader unchanged.
     */
    private fun updateReaderName(organizationId: String, readerId: UUID, name: String): Completable {
        return adminClient.updateReader(readerId.toString(), ReaderUpdateRequest(name))
                .ignoreElement()
                .andThen(Completable.defer {
                   // defer delays the lookup until the update completes. If no stored reader
                   // exists, toSingle turns the empty result into a NoSuchElementException, which
                   // the handler below maps by its message.
                   readerSyncedDataSource.findReader(organizationId, readerId)
                           .toSingle()
                           .flatMapCompletable { readerInfo ->
                               val newReader = createReaderValue(
                                       readerInfo,
                                       name,
                                       readerInfo.organization,
                                       readerInfo.id,
                                       readerInfo.version,
                                       readerInfo.upgradeAvailable,
                                       readerInfo.availableUpgradeVersion,
                                       readerInfo.productDescriptor)

                               readerSyncedDataSource.save(newReader)
                           }
                })
                .onErrorResumeNext {
                    // onErrorResumeNext covers the server call, the lookup and the save alike. An
                    // HTTP error with a response and an error body is mapped by its status code.
                    if(it is HttpException) {
                        val response = it.response()
                        // For example, a 403 whose body parses to the message denied becomes
                        // INVALID_CREDENTIAL with denied. A missing response or error body falls
                        // back to UniKeyException.create().
                        val ex = if(response != null) response.errorBody()?.toUniKeyException(it.code()) ?: UniKeyException.create()
                            else UniKeyException.create()
                        Completable.error(ex)
                    } else {
                        // Failures other than HTTP errors, such as a network error or a missing
                        // stored reader, keep only their message.
                        Completable.error(UniKeyException.create(it.message))
                    }
                }
    }

    /**
     * ReaderUpdateValue takes availableUpgradeVersion before upgradeAvailable, which is the
     * reverse of this function's parameter order, so keep the call's argument order in step.
     */
    private fun createReaderValue(
            readerInfo: ReaderInfo,
            name: String,
            organization: Organization,
            id: UUID,
            version: String,
            upgradeAvailable: Boolean,
            availableUpgradeVersion: String,
            productDescriptor: String
    ) = ReaderUpdateValue(name, organization, id, version, availableUpgradeVersion, upgradeAvailable, productDescriptor)

    /**
     * Parses the body and logs its message, or Unknown error if there is none, then picks the
     * error type by status. A 401 drops the message, and codes other than 400, 401, 403 and 404
     * become UNKNOWN.
     */
    private fun ResponseBody.toUniKeyException(code: Int): UniKeyException {
        val response = parseErrorResponse(code)
        val message = response?.message ?: "Unknown error"
        logWarning("${ReaderUpdaterImpl::class.qualifiedName}: $message")
        return when (code) {
            400 -> UniKeyException(ErrorType.INVALID_ARGUMENTS, message)
            401 -> UniKeyException(ErrorType.INVALID_HEADER)
            403 -> UniKeyException(ErrorType.INVALID_CREDENTIAL, message)
            404 -> UniKeyException(ErrorType.INVALID_TOKEN, message)
            200 -> throw IllegalArgumentException()
            else -> UniKeyException(ErrorType.UNKNOWN)
        }
    }

    /**
     * Returns null instead of throwing. For 200 and 401 the body is not read, and any read or JSON
     * failure is swallowed. For example, a 500 with a non-JSON body gives null, so the message is
     * Unknown error and the type is UNKNOWN.
     */
    private fun ResponseBody.parseErrorResponse(code: Int): ErrorResponse? {
        return try {
            if (code !in setOf(200, 401)) {
                // string() consumes the body, so it can be read only once.
                errorAdapter.fromJson(string())
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }


}
