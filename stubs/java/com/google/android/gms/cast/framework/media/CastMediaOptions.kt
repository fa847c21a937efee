/*
 * Stand-in for Google Cast (play-services-cast-framework, media.CastMediaOptions), which the registry
 * does not serve. Only the options the app sets, kept as plain values.
 */
package com.google.android.gms.cast.framework.media

class CastMediaOptions private constructor(
    val mediaIntentReceiverClassName: String?,
    val expandedControllerActivityClassName: String?,
    val notificationOptions: NotificationOptions?,
    val mediaSessionEnabled: Boolean,
) {
    class Builder {
        /**
         * The receiver class name starts as null in this stub, unlike the Cast library, whose
         * builder uses its own MediaIntentReceiver when none is set.
         */
        private var mediaIntentReceiverClassName: String? = null
        private var expandedControllerActivityClassName: String? = null
        private var notificationOptions: NotificationOptions? = NotificationOptions.Builder().build()
        private var mediaSessionEnabled = true

        fun setMediaIntentReceiverClassName(name: String?): Builder = apply { mediaIntentReceiverClassName = name }
        fun setExpandedControllerActivityClassName(name: String?): Builder = apply { expandedControllerActivityClassName = name }
        fun setNotificationOptions(options: NotificationOptions?): Builder = apply { notificationOptions = options }
        fun setMediaSessionEnabled(enabled: Boolean): Builder = apply { mediaSessionEnabled = enabled }

        fun build(): CastMediaOptions = CastMediaOptions(
            mediaIntentReceiverClassName, expandedControllerActivityClassName, notificationOptions,
            mediaSessionEnabled
        )
    }
}
