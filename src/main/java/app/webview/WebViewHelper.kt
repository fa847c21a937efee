package app.webview

import android.net.Uri
import app.host.EventEmitter
import app.notifications.ConfigRepositoryWrapper
import app.data.api.AppConfig
import com.pridato.tv2.data.repository.RemoteConfigRepositoryImpl

class WebViewHelper(
    val appUrlRouter: ExternalLinkHandler,
    remoteConfigImpl: RemoteConfigRepositoryImpl,
    val analytics: ConfigRepositoryWrapper,
    val eventEmitter: EventEmitter,
) {
    val remoteConfig: AppConfig = remoteConfigImpl


    fun isVideoUri(uri: Uri): Boolean =
        (uri.pathSegments.contains("klipp") || uri.toString().contains("tv2.no/video")) &&
                remoteConfig.tabNames.none { uri.toString().contains(it) }

    /** The same as [Companion.withAppMode], for the screens that hold a helper. */
    fun withAppMode(url: String) = Companion.withAppMode(url)

    /**
     * True for a page that was loaded in app mode (it carries the parameters [withAppMode] adds):
     * the web tabs show their own app bar over such a page once it has loaded.
     */
    fun isAppUrl(url: String?): Boolean = url?.contains(APP_MODE) == true

    companion object {
        private const val APP_MODE = "mode=app&app=melmevo"

        fun withAppMode(url: String) = buildString {
            this.append(url).append(if (url.contains("?")) "&" else "?")
            this.append(APP_MODE)
        }
    }
}
