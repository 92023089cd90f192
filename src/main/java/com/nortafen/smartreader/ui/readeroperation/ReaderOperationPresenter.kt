/*
 * Gates each reader operation that a subclass builds behind the view's permission check, and turns
 * a refusal into a view callback.
 */
package com.nortafen.smartreader.ui.readeroperation

import androidx.annotation.CallSuper
import app.pairing.ReaderPairing
import com.nortafen.sdk.commercial.model.UpgradeSession
import com.nortafen.sdk.commercial.network.admin.values.Organization
import com.nortafen.sdk.common.sync.SyncResult
import io.reactivex.Observable
import java.util.UUID

abstract class ReaderOperationPresenter<S, V : ReaderOperationView>(
        private val readerService: ReaderPairing
) : BaseReaderOperationPresenter<S, V>(readerService) {

    /**
     * This is final so no subclass can skip the gate: the operation is subscribed only after
     * permissionResult emits, and a false result errors the stream with PermissionDeniedException
     * before the operation starts.
     */
    final override fun createRequest(
            readerService: ReaderPairing,
            view: V
    ): Observable<S> = createOperation(readerService, view)

            // Verify permissions are granted.
            .delaySubscription(
                    view.permissionResult()
                            .map { granted ->
                                if (!granted) { throw PermissionDeniedException() }
                                granted
                            }
                            .toObservable()
            )

    /**
     * Returns true when the error was handled here; overrides must call super so permission
     * denials still reach the view.
     */
    @CallSuper
    open fun onError(view: V?, e: Throwable?): Boolean {
        return when (e) {
            is PermissionDeniedException -> {
                view?.onPermissionDenied()
                true
            }

            else -> false
        }
    }

    protected abstract fun createOperation(
            readerService: ReaderPairing,
            view: V
    ): Observable<S>

    /**
     * Delegates to the stored ReaderPairing, which is the same instance passed to the base class.
     */
    protected fun getCentralReaderOperation(
            organization: Organization,
            readerId: UUID
    ): Observable<SyncResult<UpgradeSession>> = readerService.getReaderById(organization, readerId)
}
