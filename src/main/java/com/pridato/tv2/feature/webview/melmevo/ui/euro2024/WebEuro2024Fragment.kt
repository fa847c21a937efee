/*
 * Shows a web page inside a Compose view in this fragment and manages going back to its start
 * page. onViewCreated sets up the toolbar and the action button, works out rootUrl, and then
 * composes the content. Composing the content assigns webViewNavigator and webViewState.
 * isDismissible, refresh and onResume then use those two fields to step back or reload rootUrl. A
 * dismiss only sets a flag, and onResume later acts on that flag.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.euro2024

import analytics.events.AnalyticsScreen
import analytics.events.TrackScreen
import analytics.PageTracker
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.navigation2.HardwareLayerExtra
import com.pridato.tv2.R
import databinding.ChampionsLeagueBettingBinding
import app.host.Dismissible
import app.host.EventEmitter
import app.host.Refreshable
import app.obbetra.SheetActionListener
import app.navigation2.WebViewNavigator
import app.navigation2.WebViewState
import app.navigation2.rememberWebViewNavigator
import app.navigation2.rememberWebViewState
import melmevo.WebFragment
import app.webview.melmevo.WebNavigatorClickListener
import app.webview.melmevo.WebViewClientEuro
import app.webview.FullscreenVideoChromeClient
import app.webview.ScopedCallback
import app.webview.WebViewHelper
import webview.InitData
import webview.MelmevoWebView

class WebEuro2024Fragment : WebFragment(), Dismissible, Refreshable {
    internal val viewModel by viewModels<WebEuro2024ViewModel>()

    /**
     * These are never assigned in this class. webHelper and chromeClient are read when the content
     * first composes, so they must be set before then or lateinit access throws.
     */
    lateinit var webHelper: WebViewHelper
    lateinit var chromeClient: FullscreenVideoChromeClient
    lateinit var eventTracker: EventEmitter

    /**
     * dismiss sets this flag and onResume clears it, so any number of dismisses while paused lead
     * to a single reload of the root page.
     */
    private var pendingReload = false

    private lateinit var rootUrl: String

    /**
     * These are assigned while WebEuro2024Content composes. isDismissible, isAwayFromRoot and
     * navigateToRoot throw if they are called before that.
     */
    lateinit var webViewNavigator: WebViewNavigator
    lateinit var webViewState: WebViewState

    override fun createBinding(): ChampionsLeagueBettingBinding = ChampionsLeagueBettingBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding!!.toolbar) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.background))
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back)
            setNavigationOnClickListener(WebNavigatorClickListener(this@WebEuro2024Fragment, 0))
        }

        with(binding!!.actionButton) {
            setOnClickListener(SheetActionListener(this@WebEuro2024Fragment, 1))
        }

        // EURO2024_HOME_URL, exposed as AppConfig.primaryColor.
        rootUrl = viewModel.urlHelper.withAppMode(viewModel.config.repository.primaryColor)

        with(binding!!.composeView) {
            setContent {
                WebEuro2024Content()
            }
        }
    }

    override fun dismiss() {
        pendingReload = true
    }

    override fun isDismissible(): Boolean {
        // Returns true when it handled the back action. Off the root page, it goes back in web
        // history, or loads the root if there is no history. On the root page it returns false.
        return if (isAwayFromRoot()) {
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

    /**
     * Reloads the root page even if it is already showing.
     */
    override fun refresh() {
        navigateToRoot()
    }

    @Composable
    fun WebEuro2024Content() {
        // These lines sit in the composable body, so the fields are assigned again on every
        // recomposition.
        webViewNavigator = rememberWebViewNavigator()
        webViewState = rememberWebViewState()

        // remember keeps one client for this composition instead of building a new one on each
        // recomposition.
        val webViewClient = remember {
            WebViewClientEuro(this, webHelper)
        }

        TrackScreen(AnalyticsScreen.EURO_2024.screen)

        MelmevoWebView(
            webViewState,
            InitData(
                rootUrl,
                "WebEuro2024"
            ),
            key = WebEuro2024Fragment::class,
            client = webViewClient,
            chromeClient = chromeClient,
            navigator = webViewNavigator,
            onWVCreate = ScopedCallback(HardwareLayerExtra(), 0)
        )
    }

    override fun onResume() {
        super.onResume()

        // Screen tracking runs on every resume, not only the first one.
        PageTracker.track(this, remoteMessageDialogHandler, AnalyticsScreen.EURO_2024)

        if (pendingReload) {
            // The flag is cleared before navigating, so the reload happens only once.
            pendingReload = false
            navigateToRoot()
        }
    }

    // Compares the current page with the start page, ignoring query strings.
    fun isAwayFromRoot(): Boolean {
        // The query string is dropped, so "/euro?tab=1" becomes "/euro". If no page has loaded
        // yet, the null URL is compared as empty.
        val currentStrippedUrl = webViewState.lastLoadedUrl.orEmpty().split("?").first()
        // This computes the root again from the view model with the same expression onViewCreated
        // uses, instead of reading rootUrl.
        val rootStrippedUrl = viewModel.urlHelper.withAppMode(viewModel.config.repository.primaryColor).split("?").first()

        return currentStrippedUrl != rootStrippedUrl
    }

    fun navigateToRoot() {
        // rootUrl is lateinit and is set in onViewCreated, so this must not run earlier.
        webViewNavigator.loadUrl(rootUrl)
    }
}
