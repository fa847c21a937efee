/*
 * Hosts one configurable web tab: a toolbar and a logo above a Compose web view whose start URL
 * and analytics screen come from DynamicWebTabViewModel. onViewCreated stores rootUrl, sets up the
 * toolbar and logo, and installs Content. Content assigns the navigator and state that
 * isDismissible, refresh and navigateToRootUrl use, so those must not run before the first
 * composition. Back presses step back through web history or return to rootUrl. A dismissal or a
 * logo tap sets reloadOnResume, so the next onResume loads rootUrl again after tracking the
 * screen.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.dynamic

import android.os.Bundle
import android.view.View
import android.webkit.WebView

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import analytics.events.TrackScreen
import app.callbacks3.MultiActionCallback
import com.pridato.tv2.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.ChampionsLeagueBettingBinding
import app.host.Dismissible
import app.host.EventSubscriptionRepository
import app.host.Refreshable
import javax.inject.Inject
import analytics.PageTracker
import app.tracking.TrackingController
import webview.InitData
import webview.MelmevoWebView
import app.navigation2.WebViewNavigator
import app.navigation2.WebViewState
import app.navigation2.rememberWebViewNavigator
import app.navigation2.rememberWebViewState
import webtab.BaseBindingFragment
import app.webview2.VelveLiaWebViewClient
import app.webview2.VelveLiaHelperCoroutine
import app.host.NavigationEvent
import app.webview.FullscreenVideoChromeClient
import app.webview.ScopedCallback
import app.webview.WebViewHelper

import kotlinx.coroutines.launch

@AndroidEntryPoint
class DynamicWebTabFragment : BaseBindingFragment<ChampionsLeagueBettingBinding>(), Dismissible,
    Refreshable {

    @Inject
    lateinit var chromeClient: FullscreenVideoChromeClient

    @Inject
    lateinit var snowplowTracker: TrackingController

    /** The name the WebView set-up (MultiActionCallback) reads the tracker under. */
    val tv2Snowplow: TrackingController
        get() = snowplowTracker
    val viewModel: DynamicWebTabViewModel by viewModels()

    @Inject
    lateinit var webHelper: WebViewHelper

    /** Set when the tab is dismissed, so the root URL is loaded again on the next resume. */
    var reloadOnResume = false
    /**
     * Read once in onViewCreated. Content and navigateToRootUrl use this copy, while
     * isOnDifferentPage asks the view model again.
     */
    lateinit var rootUrl: String
    /**
     * Assigned on each composition of Content, so any use before the first composition throws
     * because the field is lateinit.
     */
    lateinit var webViewNavigator: WebViewNavigator
    lateinit var webViewState: WebViewState
    /**
     * Taken from the host activity in onViewCreated and used only as the receiver of the private
     * emit below.
     */
    lateinit var activityListener: EventSubscriptionRepository

    var webView: WebView? = null

    /**
     * Does not navigate now; it only flags the tab so the next onResume loads rootUrl.
     */
    override fun dismiss() {
        reloadOnResume = true
    }

    /**
     * Returns true when the press was handled here. On the root URL it does nothing and returns
     * false. Otherwise it goes back one history step, or loads rootUrl when there is no history,
     * and returns true. Example: root URL and then one linked page gives goBack and true.
     */
    override fun isDismissible(): Boolean {
        var hasBackAction = false
        if (isOnDifferentPage()) {
            hasBackAction = true
            when {
                webViewNavigator.canGoBack() -> webViewNavigator.goBack()
                else                       -> navigateToRootUrl()
            }
        }
        return hasBackAction
    }

    override fun refresh() {
        navigateToRootUrl()
    }

    override fun onResume() {
        super.onResume()
        // Both trackers report the screen that getTabScreen maps from the configured bottom tab.
        PageTracker.track(this, remoteMessageDialogHandler, viewModel.getTabScreen())
        tv2Snowplow.trackScreen(viewModel.getTabScreen().screen)
        if (reloadOnResume) {
            // The flag is cleared before loading, so one dismissal gives exactly one reload.
            reloadOnResume = false
            navigateToRootUrl()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.run {
            setBackgroundColor(
                ContextCompat.getColor(context, R.color.brand_primary_red)
            )
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_arrow_left_white)
            // The arrow runs the same back logic the host uses, and its boolean result is ignored
            // here.
            setNavigationOnClickListener {
                isDismissible()
            }
        }

        binding.imageView.setOnClickListener {
            // The flag is set before emitting, so coming back to this tab reloads the root URL.
            reloadOnResume = true
            activityListener.emit(BettingActionEvent(it))
        }
        // This must be set before setContent, because Content reads rootUrl for InitData.
        rootUrl = viewModel.getRootUrl()

        binding.composeView.setContent {
            Content()
        }
        // The hosting activity is required to implement the listener
        activityListener = (activity as? EventSubscriptionRepository)!!
        lifecycleScope.launch {
            VelveLiaHelperCoroutine(this@DynamicWebTabFragment)()
        }
    }

    @Composable
    fun Content() {
        // Because remember returns the same navigator and state across recompositions, reassigning
        // the fields keeps them pointing at the live objects.
        webViewNavigator = rememberWebViewNavigator()
        webViewState = rememberWebViewState()
        val velveLiaClient =
            remember { VelveLiaWebViewClient(this@DynamicWebTabFragment, webHelper) }

        TrackScreen(viewModel.getTabScreen().screen)

        MelmevoWebView(
            webViewState = webViewState,
            initData = InitData(rootUrl, viewModel.getTabScreen().screen),
            key = DynamicWebTabFragment::class,
            client = velveLiaClient,
            chromeClient = chromeClient,
            navigator = webViewNavigator,
            onWVCreate = ScopedCallback(MultiActionCallback(this@DynamicWebTabFragment, 2), 0)
        )
    }

    /**
     * Whether the web view currently shows another URL than the root URL.
     */
    fun isOnDifferentPage(): Boolean {
        // A null lastLoadedUrl, meaning nothing has loaded yet, is compared as an empty string.
        // The match is exact, so the root URL with an added query or fragment counts as a
        // different page.
        return (webViewState.lastLoadedUrl ?: "") != viewModel.getRootUrl()
    }

    fun navigateToRootUrl() {
        webViewNavigator.loadUrl(rootUrl)
    }

    /**
     * Hands the app-bar logo's tap to the host as the betting action: the same NavigationEvent.Back
     * that a betting link in the live centre raises.
     */
    private fun EventSubscriptionRepository.emit(event: BettingActionEvent) {
        // This runs in the fragment's lifecycleScope, so the emission is cancelled if the fragment
        // is destroyed first.
        lifecycleScope.launch { viewModel.eventEmitter.emit(NavigationEvent.Back) }
    }

    /**
     * Inflates the layout that provides the toolbar, imageView and composeView used above.
     */
    override fun createBinding() = ChampionsLeagueBettingBinding.inflate(layoutInflater)
}
