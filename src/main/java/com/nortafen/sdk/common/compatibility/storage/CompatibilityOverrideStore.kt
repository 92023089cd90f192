/*
 * Keeps one optional Boolean override in SharedPreferences under a single key, exposed as Rx
 * streams that run on the io scheduler and deliver on the Android main thread. A missing key is
 * reported as an empty Maybe rather than a default, so callers can tell "never set" from false.
 * clear removes the key, so later reads are empty again.
 */
package com.nortafen.sdk.common.compatibility.storage

import android.content.SharedPreferences
import androidx.core.content.edit
import com.nortafen.sdk.common.sync.ClearableDataSource
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CompatibilityOverrideStore(private val preferences: SharedPreferences) : ClearableDataSource<Boolean> {

    companion object {
        const val COMPATIBILITY_OVERRIDE_KEY = "COMPATIBILITY_OVERRIDE_KEY"
    }

    /**
     * The edit default applies asynchronously, unlike save, which commits synchronously.
     */
    override fun clear() {
        preferences.edit {
            remove(COMPATIBILITY_OVERRIDE_KEY)
        }
    }

    override fun save(value: Boolean): Completable = Completable
        .create { emitter ->
            preferences.edit(commit = true) {
                putBoolean(COMPATIBILITY_OVERRIDE_KEY, value)
            }
            emitter.onComplete()
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())


    override fun get(): Maybe<Boolean> = Maybe
        .create<Boolean> { emitter ->
            if (preferences.contains(COMPATIBILITY_OVERRIDE_KEY)) {
                // This line is reached only after contains matched, so the false default does not
                // decide what is emitted.
                val value = preferences.getBoolean(COMPATIBILITY_OVERRIDE_KEY, false)
                emitter.onSuccess(value)
            } else {
                emitter.onComplete()
            }
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
