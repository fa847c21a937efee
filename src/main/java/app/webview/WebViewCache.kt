/*
 * Keeps WebView cache entries keyed by an Int, alongside the remote configuration seen as
 * AppConfig.
 */
package app.webview

import app.data.api.AppConfig
import com.pridato.tv2.data.repository.RemoteConfigRepositoryImpl

class WebViewCache(remoteConfigImpl: RemoteConfigRepositoryImpl) {
    val remoteConfig: AppConfig = remoteConfigImpl
    val entries = mutableMapOf<Int, WebViewCacheEntity>()
}
