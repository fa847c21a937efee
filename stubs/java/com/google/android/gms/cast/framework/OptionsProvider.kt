/*
 * Stand-in for Google Cast (play-services-cast-framework, OptionsProvider), which the registry does
 * not serve. The app's provider is named in the manifest meta-data OPTIONS_PROVIDER_CLASS_NAME and
 * read by CastContext.getSharedInstance.
 */
package com.google.android.gms.cast.framework

import android.content.Context

interface OptionsProvider {
    fun getCastOptions(context: Context): CastOptions

    fun getAdditionalSessionProviders(context: Context): List<SessionProvider>?
}
