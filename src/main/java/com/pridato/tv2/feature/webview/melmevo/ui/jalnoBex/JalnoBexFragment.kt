/*
 * Hosts a Compose web view that opens a root page built from a remote-config value and serves the
 * host as a Dismissible and Refreshable target. onViewCreated must run first, because it sets
 * rootUrl and composes Content. Content creates the navigator and state that isDismissible,
 * refresh and loadRootUrl use. dismiss only sets a flag, and the next onResume reloads the root
 * page. Orientation is left free while resumed and set to portrait on pause.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.jalnoBex

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.ChampionsLeagueBettingBinding
import app.host.Dismissible
import app.host.EventSubscriptionRepository
import app.host.Refreshable
import app.navigation2.WebViewNavigator
import app.navigation2.WebViewState
import app.navigation2.rememberWebViewNavigator
import app.navigation2.rememberWebViewState
import app.jalnobex.BaseBindingFragment
import app.jalnobex.JalnoBexInitLambda
import app.jalnobex.velveLiaHelper
import app.tracking.TrackingController
import app.webview.FullscreenVideoChromeClient
import app.webview.TvWebViewClient
import app.webview.WebViewHelper
import kotlinx.coroutines.launch
import webview.InitData
import webview.MelmevoWebView

class JalnoBexFragment: BaseBindingFragment(), Dismissible, Refreshable {
    internal val viewModel : JalnoBexViewModel by viewModels()
    override fun createBinding(): ChampionsLeagueBettingBinding {
        return ChampionsLeagueBettingBinding.inflate(layoutInflater)

    }
    /**
     * Set in onViewCreated and read by Content and loadRootUrl, so neither may run before it.
     */
    private lateinit var rootUrl: String

    @javax.inject.Inject
    lateinit var pageHelper: TrackingController
    @javax.inject.Inject
    lateinit var chromeClient: FullscreenVideoChromeClient
    @javax.inject.Inject
    lateinit var webHelper: WebViewHelper
    /**
     * Taken from the hosting activity in onViewCreated; the cast throws if that activity does not
     * implement EventSubscriptionRepository.
     */
    lateinit var navigationHost: EventSubscriptionRepository
    /**
     * Assigned only when Content composes, so isDismissible or refresh called earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webViewState: WebViewState
    private lateinit var webViewNavigator: WebViewNavigator

    internal var webView: WebView? = null
    /**
     * Set by dismiss and cleared in onResume, so several dismissals before a resume cause a single
     * reload.
     */
    private var needsReload = false

    override fun dismiss() {
        needsReload = true
    }

    // Unless the root page is shown, goes back in the web history or reloads the root page
    override fun isDismissible(): Boolean {
        // The query is dropped before comparing, so "page?a=1" and "page" count as the same page;
        // a null URL becomes "" and never matches root.
        val url = (webViewState.lastLoadedUrl ?: "").split("?").first()
        val appUrl = viewModel.preferences.remoteConfigRepository.analyticsKey
        // The root is rebuilt the same way as rootUrl and also loses its query, so only paths are
        // compared.
        val isRoot = url == viewModel.webUrlHelper.withAppMode(appUrl).split("?").first()

        if (!isRoot) {
            when {
                webViewNavigator.canGoBack() -> webViewNavigator.goBack()
                else -> loadRootUrl()
            }
        }

        // True means this call navigated inside the web view; false means the root page is shown
        // and nothing was done.
        return !isRoot
    }

    override fun refresh() {
        loadRootUrl()
    }

    override fun onPause() {
        super.onPause()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    @Composable
    fun Content() {
        // remember returns the same objects on recomposition, so these fields keep pointing at the
        // live navigator and state.
        webViewNavigator = rememberWebViewNavigator()
        webViewState = rememberWebViewState()

        // The created WebView is kept in webView and gets the tracker and the JS bridge.
        MelmevoWebView(
            client = remember { TvWebViewClient(webHelper, true) },
            initData = InitData(rootUrl, "JalnoBex"),
            webViewState = webViewState,
            navigator = webViewNavigator,
            chromeClient = chromeClient,
            key = JalnoBexFragment::class,
            onWVCreate = JalnoBexInitLambda(this),
            swipeEnable = false,
        )
    }

    private fun loadRootUrl() {
        webViewNavigator.loadUrl(rootUrl)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootUrl = viewModel.webUrlHelper.withAppMode(viewModel.preferences.remoteConfigRepository.analyticsKey)

        // The binding is assumed present and of this type; otherwise this line throws.
        val bind = binding!! as ChampionsLeagueBettingBinding

        bind.appbar.apply {
            visibility = View.GONE
        }
        bind.composeView.setContent {
          Content()
        }

        navigationHost = (activity as? EventSubscriptionRepository)!!

        // The coroutine runs in lifecycleScope and is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            velveLiaHelper()
        }
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before loading so the reload happens once per dismissal.
        if (needsReload) {
            needsReload = false
            loadRootUrl()
        }

        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
