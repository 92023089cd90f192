/*
 * Fetches a reader's software update from the keyed source on the io scheduler and delivers it on
 * the main thread.
 */
package app.organization.sync

import com.nortafen.sdk.commercial.network.admin.values.GetSoftwareUpdateResponse
import com.nortafen.sdk.common.sync.KeyedSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.schedulers.Schedulers.io

internal class SoftwareUpdateResponseStore(
    private val getSoftwareUpdateResponsesDataSource: KeyedSource<GetSoftwareUpdateResponse, String>
) {

  /**
   * toSingle makes an empty Maybe fail with NoSuchElementException, so callers always receive
   * either a response or an error.
   */
  fun getSoftwareUpdate(readerId: String): Single<GetSoftwareUpdateResponse> {
    return getSoftwareUpdateResponsesDataSource.get(readerId)
        .subscribeOn(io())
        .observeOn(mainThread())
        .toSingle()
  }

}
