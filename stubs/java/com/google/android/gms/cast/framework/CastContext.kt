/*
 * Stand-in for Google Cast (play-services-cast-framework, CastContext), which the registry does not
 * serve. Only what the app calls: the shared instance, built from the OptionsProvider that the
 * manifest names in the meta-data OPTIONS_PROVIDER_CLASS_NAME, and the route selector for the
 * receiver application. There are no cast devices here: no session is ever started.
 */
package com.google.android.gms.cast.framework

import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.mediarouter.media.MediaRouteSelector

class CastContext private constructor(
    val applicationContext: Context,
    val castOptions: CastOptions,
    val additionalSessionProviders: List<SessionProvider>,
) {
    /** The selector of the routes that can run the receiver application (the main one and any extra providers). */
    val mergedSelector: MediaRouteSelector
        get() = MediaRouteSelector.Builder().apply {
            castOptions.receiverApplicationId?.let { addControlCategory(categoryFor(it)) }
            additionalSessionProviders.forEach { addControlCategory(it.category) }
        }.build()

    companion object {
        const val OPTIONS_PROVIDER_CLASS_NAME_KEY =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"

        private var instance: CastContext? = null

        fun categoryFor(receiverApplicationId: String): String =
            "com.google.android.gms.cast.CATEGORY_CAST/$receiverApplicationId"

        @JvmStatic
        fun getSharedInstance(context: Context): CastContext {
            check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called from the main thread." }
            instance?.let { return it }
            val appContext = context.applicationContext ?: context
            val provider = loadOptionsProvider(appContext)
            return CastContext(
                appContext,
                provider.getCastOptions(appContext),
                provider.getAdditionalSessionProviders(appContext).orEmpty(),
            ).also { instance = it }
        }

        private fun loadOptionsProvider(context: Context): OptionsProvider {
            val metaData = try {
                context.packageManager.getApplicationInfo(
                    context.packageName, PackageManager.GET_META_DATA
                ).metaData
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            val className = metaData?.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY)
                ?: throw IllegalStateException(
                    "The manifest names no $OPTIONS_PROVIDER_CLASS_NAME_KEY meta-data."
                )
            return Class.forName(className).getDeclaredConstructor().newInstance() as OptionsProvider
        }
    }
}
