/*
 * Contract for renaming a reader within an organization, with success or failure signalled through
 * a Completable.
 */
package app.domain

import io.reactivex.Completable
import java.util.UUID

internal interface ReaderUpdater {

  fun renameReader(organizationId: String, readerId: UUID, name: String): Completable

}
