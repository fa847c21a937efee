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

    companion object {
        @JvmStatic
        fun withAppMode(url: String) = buildString {
            this.append(url).append(if (url.contains("?")) "&" else "?")
            this.append("mode=app&app=melmevo")
        }
    }
}
