package castsetup

import com.google.android.gms.cast.framework.media.CastMediaOptions

/**
 * The app's cast settings: the receiver application id and, optionally, a factory of its own media
 * options (notification, expanded controller). Without a factory the library's default media
 * options are used.
 */
class CastExtra(
    val appId: String?,
    val mediaOptionsFactory: MediaOptionsFactory? = null,
) {
    fun interface MediaOptionsFactory {
        fun create(): CastMediaOptions?
    }
}
