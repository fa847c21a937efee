/*
 * Shows a betting web page in a Compose web view under a styled toolbar, and lets the host step
 * back through it or reset it to a root page. onViewCreated styles the toolbar, works out the root
 * URL from the view model's helper and app name, then sets the Compose content. The first
 * composition of that content fills in the navigator and state fields that the navigation methods
 * use. dismiss only marks a pending reload, which onResume carries out; refresh loads the root
 * page at once; isDismissible walks back through the web history or returns to the root page.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.championsLeagueBetting

import analytics.PageTracker
import analytics.events.AnalyticsScreen
import analytics.events.TrackScreen
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.host.Dismissible
import app.host.EventSubscriptionRepository
import app.host.Refreshable
import app.navigation2.WebViewNavigator
import app.navigation2.WebViewState
import app.navigation2.rememberWebViewNavigator
import app.navigation2.rememberWebViewState
import app.compose.lorvolix.ViewFactoryLambda
import app.news.flow.LoginShareClickListener
import app.news.flow.NavigationClickListener
import app.webview.FullscreenVideoChromeClient
import app.webview.WebViewHelper
import webview.InitData
import webview.MelmevoWebView
import com.pridato.tv2.R
import databinding.ChampionsLeagueBettingBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import ui.championsleague.betting.BettingWebViewClient
import ui.championsleague.betting.setVelveLiaHelper
import ui.championsleague.betting.WebViewFragment

internal class ChampionsLeagueBettingFragment : WebViewFragment(), Dismissible, Refreshable {
    override fun createBinding(): ChampionsLeagueBettingBinding = ChampionsLeagueBettingBinding.inflate(layoutInflater)
    internal val viewModel: ChampionsLeagueBettingViewModel by viewModels()

    /**
     * Set in onViewCreated before the content is composed, because WebViewContent and loadRootUrl
     * read it and a lateinit read before assignment throws.
     */
    private lateinit var rootUrl: String
    /**
     * Set by dismiss and cleared by onResume.
     */
    private var reloadPending: Boolean = false
    internal lateinit var hostListener: EventSubscriptionRepository
    internal var webView: WebView? = null

    /**
     * Assigned only when WebViewContent is composed, so hasUrlChanged, loadRootUrl, refresh and
     * isDismissible throw UninitializedPropertyAccessException if called before then; the same
     * holds for webViewState.
     */
    internal lateinit var webViewNavigator: WebViewNavigator

    internal lateinit var webViewState: WebViewState
    @Inject
    lateinit var webHelper: WebViewHelper
    @Inject
    lateinit var chromeClient: FullscreenVideoChromeClient

    @Composable
    fun WebViewContent() {
        webViewNavigator = rememberWebViewNavigator()
        webViewState = rememberWebViewState()

        // remember keeps one client across recompositions instead of building a new one each time.
        val webViewClient = remember {
            BettingWebViewClient(this, webHelper)
        }

        TrackScreen(AnalyticsScreen.CL_BETTING.screen)

        MelmevoWebView(
            webViewState = webViewState,
            initData = InitData(
                url = rootUrl,
                parentPageName = "ChampionsLeagueBetting"
            ),
            onWVCreate = ViewFactoryLambda(this, 1),
            key = ChampionsLeagueBettingFragment::class,
            client = webViewClient,
            chromeClient = chromeClient,
            navigator = webViewNavigator
        )
    }

    // True while the web view shows a page other than the root page
    internal fun hasUrlChanged() =
        (webViewState.lastLoadedUrl ?: "") != viewModel.urlHelper.withAppMode(
            viewModel.config.appConfig.appName
        )

    internal fun loadRootUrl() = webViewNavigator.loadUrl(rootUrl)

    // The root page is reloaded on the next resume
    override fun dismiss() {
        reloadPending = true
    }

    // Navigates back inside the web view (or to the root page) and reports whether that was handled
    override fun isDismissible(): Boolean = hasUrlChanged().apply {
        if (this) {
            if (webViewNavigator.canGoBack()) webViewNavigator.goBack() else loadRootUrl()
        }
    }

    override fun refresh() = loadRootUrl()

    override fun onResume() {
        super.onResume()
        PageTracker.track(this, remoteMessageDialogHandler, AnalyticsScreen.CL_BETTING)

        if (reloadPending) {
            // The flag is cleared before loading, so one dismiss leads to one reload rather than a
            // reload on every resume.
            reloadPending = false
            loadRootUrl()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding must be non-null at this point, since the !! throws otherwise.
        with(binding!!) {
            toolbar.let { toolbar ->
                toolbar.setBackgroundColor(
                    ContextCompat.getColor(toolbar.context, R.color.tv2_app_background_color)
                )
                toolbar.navigationIcon =
                    ContextCompat.getDrawable(toolbar.context, R.drawable.news_back)
                toolbar.setNavigationOnClickListener(
                    NavigationClickListener(this@ChampionsLeagueBettingFragment, 1)
                )
            }
            actionButton.setOnClickListener(LoginShareClickListener(this@ChampionsLeagueBettingFragment, 1))

            // Built with the same call hasUrlChanged compares against, so once this URL is
            // reported as the last loaded URL, hasUrlChanged becomes false.
            rootUrl = viewModel.urlHelper.withAppMode(viewModel.config.appConfig.appName)
            composeView.setContent {
                WebViewContent()
            }
        }

        // The host activity must implement EventSubscriptionRepository; with any other activity,
        // or none, the !! throws a NullPointerException.
        hostListener = (activity as? EventSubscriptionRepository)!!

        // Runs in the fragment's lifecycle scope, so the coroutine is cancelled when the
        // fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            setVelveLiaHelper()
        }
    }
}
