package app.sdk.model

/**
 * The host app's label and version, as read from its package.
 */
data class AppPackageInfo(
    val appLabel: String,
    val versionName: String,
    val versionCode: String
)
