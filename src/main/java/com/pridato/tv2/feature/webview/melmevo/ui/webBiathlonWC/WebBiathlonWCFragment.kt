/*
 * Hosts a Compose web view that shows a page built from the configured default tab, and lets back,
 * refresh and dismissal return it to that root page. onViewCreated sets up the toolbar and share
 * button, computes rootUrl and starts composition. Content then assigns webViewNavigator and
 * webViewState, which isDismissible, refresh and navigateToRoot rely on, so these calls need
 * composition to have run first. dismiss only sets a flag, and the next onResume reloads the root
 * page.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.webBiathlonWC

import analytics.events.AnalyticsScreen
import analytics.events.TrackScreen
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import webview.InitData
import webview.MelmevoWebView
import dagger.hilt.android.AndroidEntryPoint
import databinding.ChampionsLeagueBettingBinding
import app.host.Dismissible
import app.host.Refreshable
import javax.inject.Inject
import app.webview.melmevo.WebNavigatorClickListener
import app.navigation2.rememberWebViewNavigator
import app.data.api.AppConfig
import app.navigation2.WebViewNavigator
import app.navigation2.WebViewState
import app.navigation2.rememberWebViewState
import com.pridato.tv2.R
import analytics.PageTracker
import ui.BaseBindingFragment
import app.webview.ui.ShareClickListener
import app.webview.ui.WebPageClient
import app.webview.FullscreenVideoChromeClient
import app.webview.WebViewHelper
import webview.fragmentWebViewActionHandlerCallback

@AndroidEntryPoint
class WebBiathlonWCFragment :
    BaseBindingFragment<ChampionsLeagueBettingBinding>(),
    Dismissible, Refreshable {
    internal val viewModel: WebBiathlonWCViewModel by viewModels()

    override fun createBinding(): ChampionsLeagueBettingBinding {
        return ChampionsLeagueBettingBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var webHelper: WebViewHelper

    @Inject
    lateinit var chromeClient: FullscreenVideoChromeClient

    private lateinit var rootUrl: String

    /**
     * Set by dismiss and consumed in onResume, so the root page is reloaded on resume rather than
     * at dismissal time.
     */
    private var reloadPending = false
    override fun dismiss() {
        reloadPending = true
    }

    /**
     * Returns true when it handled back itself, either by stepping back in web history or by
     * loading the root when no history is left; false leaves handling to the host.
     */
    override fun isDismissible(): Boolean {
        return if (isOnDifferentPage()) {
            if (webViewNavigator.canGoBack()) {
                webViewNavigator.goBack()
            } else {
                navigateToRoot()
            }
            true
        } else {
            false
        }
    }

    override fun refresh() {
        navigateToRoot()
    }

    override fun onResume() {
        super.onResume()
        PageTracker.track(this, remoteMessageDialogHandler, AnalyticsScreen.BIATHLON_WORLD_CHAMPIONSHIP)
        if (reloadPending) {
            // Cleared before loading, so each dismiss causes at most one reload.
            reloadPending = false
            navigateToRoot()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.toolbar.apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.primary))
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.navigation_back_icon)
            setNavigationOnClickListener(WebNavigatorClickListener(this@WebBiathlonWCFragment, 1))
        }
        binding!!.actionButton.setOnClickListener(ShareClickListener(this))

        // Requires settings.value to be an AppConfig; any other value makes this cast throw.
        val defaultTab: String = (viewModel.settings.value as AppConfig).defaultTab
        // Computed once per view creation and reused by every navigateToRoot call.
        rootUrl = viewModel.urlHelper.withAppMode(defaultTab)

        binding!!.composeView.setContent {
            Content()
        }
    }

    internal lateinit var webViewNavigator: WebViewNavigator
    internal lateinit var webViewState: WebViewState

    @Composable
    fun Content() {
        // These fields are assigned during composition, not at construction.
        webViewNavigator = rememberWebViewNavigator()
        webViewState = rememberWebViewState()

        // remember keeps the same client across recompositions.
        val webPageClient = remember { WebPageClient(this, webHelper) }
        TrackScreen(AnalyticsScreen.BIATHLON_WORLD_CHAMPIONSHIP.screen)

        MelmevoWebView(
            webViewState = webViewState,
            navigator = webViewNavigator,
            initData = InitData(rootUrl, "WebBiathlonWC"),
            key = WebBiathlonWCFragment::class,
            client = webPageClient,
            chromeClient = chromeClient,
            onWVCreate = fragmentWebViewActionHandlerCallback(),
        )
    }

    // Compares the current page with the root page, ignoring query parameters.
    internal fun isOnDifferentPage(): Boolean {
        val currentUrl = webViewState.lastLoadedUrl.orEmpty().split("?").first()
        val defaultTab = (viewModel.settings.value as AppConfig).defaultTab
        // Rebuilt from the current config rather than taken from rootUrl, so it reflects the
        // latest defaultTab.
        val defaultUrl = viewModel.urlHelper.withAppMode(defaultTab).split("?").first()
        return currentUrl != defaultUrl
    }

    internal fun navigateToRoot() {
        webViewNavigator.loadUrl(rootUrl)
    }
}
