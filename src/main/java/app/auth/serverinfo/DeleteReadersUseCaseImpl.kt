/*
 * Runs the injected delete statement each time the returned Completable is subscribed, then logs
 * the affected row count before completing.
 */
package app.auth.serverinfo

import app.domain.DeleteReadersUseCase
import app.events.Logger.logInfo
import app.sqlite.query.DelegatingStatement
import io.reactivex.Completable

internal class DeleteReadersUseCaseImpl(
    private val deleteStatement: DelegatingStatement
) : DeleteReadersUseCase {
  override fun invoke(): Completable {
    return Completable.create {
      // If the statement throws, Completable.create passes the error to onError, so no count is
      // logged and the chain does not complete.
      val rowsDeleted = deleteStatement.executeUpdateDelete()
      logInfo("Deleted $rowsDeleted reader(s)")
      it.onComplete()
    }
  }
}
