/*
 * Keeps the server public certificate in a preference string store. On each read it first moves
 * any copy left in Android shared preferences files into that store.
 */
package app.lock.storage

import android.content.Context
import android.content.SharedPreferences
import app.events.Logger
import java.io.File

class CertificateStore(private val stringStore: PreferenceStore, private val context: Context) {

    private val prefsNames = arrayOf("com.nortafen.USER_PREFS", CertificateStore::class.java.simpleName)

    /**
     * Recomputed on every access. It opens each file in shared_prefs by its name without
     * extension, and falls back to the two fixed names if the folder is missing, unreadable or
     * cannot be listed.
     */
    private val preferences: List<SharedPreferences>
        get() {
            return try {
                val root = File(context.applicationInfo.dataDir, "shared_prefs")

                if (root.exists() && root.canRead()) {
                    root.listFiles()!!.map { openPreferences(it.nameWithoutExtension) }
                } else null
            } catch (e: Exception) {
                Logger.error(e)
                null
            } ?: prefsNames.map { openPreferences(it) }
        }

    private fun openPreferences(tag: String) = context.getSharedPreferences(tag, Context.MODE_PRIVATE)

    // Moves a certificate left in older shared preferences into the string store
    private fun fetchCertificate(): String? {
        // map is eager, so the key is removed from every file that has it, and only the first
        // value is kept.
        return stringStore.getString(SERVER_PUBLIC_CERT_KEY)
            ?: return preferences.filter { it.contains(SERVER_PUBLIC_CERT_KEY) }
                .map { it.popString(SERVER_PUBLIC_CERT_KEY) }
                .firstOrNull()
                ?.also { stringStore.putString(SERVER_PUBLIC_CERT_KEY, it) }
    }

    private fun SharedPreferences.popString(tag: String) = getString(tag, null).also { edit().remove(tag).apply() }

    fun getCertificate(): String? {
        fetchCertificate()

        return stringStore.getString(SERVER_PUBLIC_CERT_KEY)
    }

    /**
     * A null certificate leaves the stored one unchanged.
     */
    fun setCertificate(cert: String?) {
        cert?.let {
            Logger.info("Stored public certificate: $cert")
            stringStore.putString(SERVER_PUBLIC_CERT_KEY, cert)
        }
    }

    private companion object {
        const val SERVER_PUBLIC_CERT_KEY = "SERVER_PUBLIC_CERT_KEY"
    }
}
