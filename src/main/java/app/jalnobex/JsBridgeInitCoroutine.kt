/*
 * Suspends while passing each analytics bridge event to JsBridgeMessageCollector.
 */
package app.jalnobex

import com.pridato.tv2.feature.webview.melmevo.ui.jalnoBex.JalnoBexViewModel

internal suspend fun JalnoBexViewModel.jsBridgeHelper() {
    analytics.events.collect(JsBridgeMessageCollector(this))
}
