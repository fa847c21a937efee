/*
 * Stand-in for Google Cast (play-services-cast-framework, CastOptions), which the registry does not
 * serve. Only the options the app sets, kept as plain values.
 */
package com.google.android.gms.cast.framework

import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.media.CastMediaOptions

class CastOptions private constructor(
    val receiverApplicationId: String?,
    val launchOptions: LaunchOptions,
    val resumeSavedSession: Boolean,
    val castMediaOptions: CastMediaOptions?,
    val enableReconnectionService: Boolean,
    val volumeDeltaBeforeIceCreamSandwich: Double,
) {
    class Builder {
        private var receiverApplicationId: String? = null
        private var launchOptions = LaunchOptions()
        private var resumeSavedSession = true
        private var castMediaOptions: CastMediaOptions? = null
        private var enableReconnectionService = true
        private var volumeDelta = 0.05

        fun setReceiverApplicationId(id: String?): Builder = apply { receiverApplicationId = id }
        fun setLaunchOptions(options: LaunchOptions): Builder = apply { launchOptions = options }
        fun setResumeSavedSession(resume: Boolean): Builder = apply { resumeSavedSession = resume }
        fun setCastMediaOptions(options: CastMediaOptions?): Builder = apply { castMediaOptions = options }
        fun setEnableReconnectionService(enabled: Boolean): Builder = apply { enableReconnectionService = enabled }
        fun setVolumeDeltaBeforeIceCreamSandwich(delta: Double): Builder = apply { volumeDelta = delta }

        fun build(): CastOptions = CastOptions(
            receiverApplicationId, launchOptions, resumeSavedSession, castMediaOptions,
            enableReconnectionService, volumeDelta
        )
    }
}
