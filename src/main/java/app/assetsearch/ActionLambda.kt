/*
 * Function-object classes, each holding one dependency and doing its work in invoke: completing an
 * Rx emitter, wiring a WebView into the sport modal activity, reading a video id by index from
 * paged items, and starting a remote-config fetch coroutine once settings are activated.
 */
package app.assetsearch

import android.webkit.WebView
import androidx.paging.compose.LazyPagingItems
import app.bootstrap2.RemoteConfigFetchCoroutine
import app.lorvolix.LorvoLixEntity
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.ui.modal.SportModalWebActivity
import io.reactivex.rxjava3.core.CompletableEmitter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.logging.Timber

class OpenHeadlineSearchBinder(private val completable: CompletableEmitter) : (Void?) -> Unit {

    override fun invoke(it: Void?) {
        // The argument is ignored, so every call completes the emitter.
        completable.onComplete()
    }
}

class WebViewSetupAction(private val activity: SportModalWebActivity) : (WebView) -> Unit {

    // Attaches tracking and exposes the JS bridges of the view model to the page
    override fun invoke(it: WebView) {
        // The activity keeps this view so it can use the page after setup.
        activity.webView = it
        activity.snowplowTracker.attachWebView(it)
        it.setLayerType(2, null)
        val viewModel = activity.viewModel
        it.addJavascriptInterface(viewModel.eventRepository, "TV2JSBridge")
        it.addJavascriptInterface(viewModel.stateRepository, "SportJSBridge")
    }
}

class PlayAction(private val data: LazyPagingItems<LorvoLixEntity>) : (Int) -> String? {

    override fun invoke(it: Int): String? {
        // Indexing LazyPagingItems also counts as access for paging; the !! throws if no item is
        // loaded at that index.
        return data[it]!!.videoId
    }
}

class RemoteConfigActivatedAction(private val application: MelmevoApplication) : (Boolean?) -> Unit {

    override fun invoke(it: Boolean?) {
        Timber.d("Fetched new settings from firebase remote config, and activated them")
        // The Boolean argument is ignored; the fetch runs on the main dispatcher.
        MainScope().launch { RemoteConfigFetchCoroutine(application)() }
    }
}
