package com.pridato.tv2.feature.webview.melmevo.ui.transferCenter

import analytics.PageTracker
import analytics.events.AnalyticsScreen
import analytics.events.TrackScreen
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.hilt.transfer.BackButtonClickListener
import app.hilt.transfer.HiltTransferCenterFragmentBase
import app.hilt.transfer.ShareClickListener
import app.hilt.transfer.TransferCenterWebViewClient
import app.host.Dismissible
import app.host.Refreshable
import app.navigation2.WebViewNavigator
import app.navigation2.WebViewState
import app.navigation2.rememberWebViewNavigator
import app.navigation2.rememberWebViewState
import app.webview.FullscreenVideoChromeClient
import com.pridato.tv2.R
import databinding.ChampionsLeagueBettingBinding
import webview.InitData
import webview.MelmevoWebView
import webview.fragmentWebViewActionHandlerCallback

/**
 * The transfer-centre tab: the transfer-centre site in app mode under an app bar with back and
 * share. Back steps through the web history, then returns to the start page; on the start page the
 * host handles it.
 */
class TransferCenterFragment :
    HiltTransferCenterFragmentBase<ChampionsLeagueBettingBinding>(),
    Dismissible, Refreshable {

    internal val viewModel: TransferCenterViewModel by viewModels()

    lateinit var chromeClient: FullscreenVideoChromeClient

    /** Set in onViewCreated, before the content first composes. */
    private lateinit var rootUrl: String

    /** Set when the tab is dismissed, so the start page loads again on the next resume. */
    private var reloadPending = false

    /** Assigned while Content composes. */
    internal lateinit var webViewNavigator: WebViewNavigator
    internal lateinit var webViewState: WebViewState

    /** Whether the web view shows another page than the start page (query strings ignored). */
    internal val isUrlChanged: Boolean
        get() = webViewState.lastLoadedUrl.orEmpty().split("?").first() !=
            viewModel.rootUrl().split("?").first()

    override fun createBinding(): ChampionsLeagueBettingBinding =
        ChampionsLeagueBettingBinding.inflate(layoutInflater)

    override fun dismiss() {
        reloadPending = true
    }

    override fun isDismissible(): Boolean {
        return if (isUrlChanged) {
            if (webViewNavigator.canGoBack()) webViewNavigator.goBack() else navigateToRoot()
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
        PageTracker.track(this, remoteMessageDialogHandler, AnalyticsScreen.TRANSFER_CENTER)
        if (reloadPending) {
            reloadPending = false
            navigateToRoot()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.primary))
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.navigation_back_icon)
            setNavigationOnClickListener(BackButtonClickListener(this@TransferCenterFragment))
        }
        binding.actionButton.setOnClickListener(ShareClickListener(this))
        rootUrl = viewModel.rootUrl()
        binding.composeView.setContent { Content() }
    }

    @Composable
    fun Content() {
        webViewNavigator = rememberWebViewNavigator()
        webViewState = rememberWebViewState()
        val client = remember { TransferCenterWebViewClient(this, viewModel.urlHelper) }
        TrackScreen(AnalyticsScreen.TRANSFER_CENTER.screen)
        MelmevoWebView(
            webViewState = webViewState,
            navigator = webViewNavigator,
            initData = InitData(rootUrl, "TransferCenter"),
            key = TransferCenterFragment::class,
            client = client,
            chromeClient = chromeClient,
            onWVCreate = fragmentWebViewActionHandlerCallback(),
        )
    }

    internal fun navigateToRoot() {
        webViewNavigator.loadUrl(rootUrl)
    }
}
