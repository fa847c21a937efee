package app.session2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pridato.tv2.data.repository.RemoteConfigRepositoryImpl

/**
 * Decides at launch whether this build may still be used. The kill-switch version
 * (KILLSWITCH_APP_VERSION) newer than this build requires an update; a newer suggested version
 * (SUGGESTED_APP_VERSION) only suggests one. Both read the values active in [configClient].
 */
class ForceUpdateHandler(
    private val context: Context,
    private val remoteConfig: RemoteConfigRepositoryImpl,
) {
    val configClient: FirebaseRemoteConfig
        get() = remoteConfig.remoteConfig

    /** True when this build is older than the kill-switch version: the app must not be entered. */
    val isUpdateRequired: Boolean
        get() = remoteConfig.isUpdateRequired

    /** True when a newer version is suggested; entering the app stays possible. */
    val isUpdateSuggested: Boolean
        get() = remoteConfig.isUpdateSuggested

    /** Opens this app's store page, or its web page when no store app is installed. */
    fun openStore(activity: Activity) {
        val packageName = context.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }
}
