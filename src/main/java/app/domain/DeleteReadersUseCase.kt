/*
 * Contract for clearing stored readers. Invoking the instance returns a Completable that performs
 * the delete.
 */
package app.domain

import io.reactivex.Completable

internal interface DeleteReadersUseCase {
  operator fun invoke(): Completable
}
