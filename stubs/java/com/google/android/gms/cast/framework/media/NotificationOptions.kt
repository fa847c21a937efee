/*
 * Stand-in for Google Cast (play-services-cast-framework, media.NotificationOptions), which the
 * registry does not serve. The app builds the default options only.
 */
package com.google.android.gms.cast.framework.media

class NotificationOptions private constructor(val targetActivityClassName: String?) {
    class Builder {
        private var targetActivityClassName: String? = null

        fun setTargetActivityClassName(name: String?): Builder = apply { targetActivityClassName = name }

        fun build(): NotificationOptions = NotificationOptions(targetActivityClassName)
    }
}
