/*
 * Builds the Cast framework options for the app. On first use, a lazy reads the receiver app ID
 * from the shared cast component and, as a side effect, stores that component's CastExtra in
 * castExtra. getCastOptions then reads castExtra for an optional media options factory, and falls
 * back to a fixed notification and media session setup when there is none. The lazy runs only
 * once, so later calls reuse the first app ID and extra.
 */
package no.tv2.android.lib.media.internal.cast.options

import android.content.Context
import castdi.DefaultCastComponent
import castsetup.CastComponentHolder
import castsetup.CastExtra
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

class CastOptionsProvider : OptionsProvider {
    /**
     * Cached after the first read. Throws ClassCastException if the holder supplies a component
     * that is not a DefaultCastComponent.
     */
    private val appIdLazy: Lazy<String?> = lazy {
        val castHelper = CastComponentHolder.componentProvider.get()
        castExtra = (castHelper as DefaultCastComponent).castExtra
        castExtra.appId
    }

    lateinit var castExtra: CastExtra

    /**
     * No extra session providers are added: each call returns a new, empty list.
     */
    override fun getAdditionalSessionProviders(context: Context) = mutableListOf<SessionProvider>()

    override fun getCastOptions(context: Context): CastOptions {
        val launchOptions = LaunchOptions()

        // Order matters: appIdLazy.value is evaluated before castExtra is read below.
        // Reading castExtra first would throw UninitializedPropertyAccessException.
        val appId = appIdLazy.value
        // With no factory, the fallback options below are built. A factory whose create()
        // returns null fails here, as an absent value that is read.
        val mediaOptions = when (val imagePicker = castExtra.mediaOptionsFactory) {
            null -> null
            else -> checkNotNull(imagePicker.create())
        } ?: CastMediaOptions.Builder()
            .setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver")
            .setExpandedControllerActivityClassName(null)
            .setNotificationOptions(NotificationOptions.Builder().build())
            .setMediaSessionEnabled(true)
            .build()
        // The volume delta is widened from a Float, so it is about 0.0500000007 rather than
        // exactly 0.05.
        return CastOptions.Builder()
            .setReceiverApplicationId(appId)
            .setLaunchOptions(launchOptions)
            .setResumeSavedSession(true)
            .setCastMediaOptions(mediaOptions)
            .setEnableReconnectionService(true)
            .setVolumeDeltaBeforeIceCreamSandwich(0.05f.toDouble())
            .build()
    }
}
