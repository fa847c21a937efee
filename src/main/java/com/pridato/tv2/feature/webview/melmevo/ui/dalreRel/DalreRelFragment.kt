/*
 * Shows a web page in a WebView inside a fragment and handles back, dismiss and refresh by
 * steering that WebView. onViewCreated styles the toolbar, wires its listeners, sets rootUrl and
 * then composes Content. Content creates the navigator and state that the other methods later use.
 * On back, isOutsideFantasyPage checks the last loaded URL against the configured fantasy URLs.
 * Outside those pages, the WebView goes back one page or returns to rootUrl.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.dalreRel

import analytics.events.AnalyticsScreen
import analytics.events.TrackScreen
import analytics.PageTracker
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.host.Dismissible
import app.host.Refreshable
import app.navigation2.WebViewNavigator
import app.navigation2.WebViewState
import app.navigation2.rememberWebViewNavigator
import app.navigation2.rememberWebViewState
import app.dalrerel.ui.BaseDalreRelFragment
import app.dalrerel.ui.ForceBackArrowProvider
import app.dalrerel.ui.RegexQuoteFunction
import app.dalrerel.ui.ShareClickListener
import app.dalrerel.ui.DalreRelToolbarListener
import app.dalrerel.ui.DalreRelWebViewClient
import app.webview.FullscreenVideoChromeClient
import webview.InitData
import app.webview.ScopedCallback
import webview.MelmevoWebView
import app.webview.WebViewHelper
import java.util.regex.Pattern
import ui.championsleague.betting.ChampionsLeagueBettingBinding
import com.pridato.tv2.R

class DalreRelFragment : BaseDalreRelFragment(), Dismissible, Refreshable {

    internal val viewModel: DalreRelViewModel by viewModels()
    val backEnabled: Boolean by lazy(ForceBackArrowProvider(this))
    internal lateinit var rootUrl: String
    internal lateinit var webViewNavigator: WebViewNavigator
    internal lateinit var webViewState: WebViewState
    lateinit var webHelper: WebViewHelper
    lateinit var chromeClient: FullscreenVideoChromeClient
    /**
     * Set by dismiss and consumed in onResume, so a dismissed screen reloads rootUrl once, when it
     * next resumes.
     */
    private var reloadPending = false

    override fun dismiss() {
        reloadPending = true
    }

    /**
     * Returns true only after moving the WebView back one page or, with no history, to rootUrl. On
     * a fantasy page it returns false and does nothing. Content must already have composed,
     * because webViewNavigator and webViewState are lateinit.
     */
    override fun isDismissible(): Boolean {
        if (isOutsideFantasyPage()) {
            if (webViewNavigator.canGoBack()) {
                webViewNavigator.goBack()
            } else {
                navigateToRoot()
            }
            return true
        } else {
            return false
        }
    }

    override fun refresh() {
        navigateToRoot()
    }

    override fun onResume() {
        super.onResume()
        PageTracker.track(
            this,
            remoteMessageDialogHandler,
            AnalyticsScreen.FANTASY_ELITESERIEN,
        )
        if (reloadPending) {
            // Cleared before loading, so a later resume without another dismiss does not reload
            // again.
            reloadPending = false
            navigateToRoot()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!! as ChampionsLeagueBettingBinding).apply {
            toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.context, R.color.gray_transparent))
            toolbar.navigationIcon = ContextCompat.getDrawable(toolbar.context, R.drawable.ic_menu_close)
            toolbar.setNavigationOnClickListener(DalreRelToolbarListener(this@DalreRelFragment, toolbar))
            actionButton.setOnClickListener(ShareClickListener(this@DalreRelFragment))
            // Set before setContent because Content reads rootUrl when it composes.
            // FANTASY_HOME_URL, exposed as AppConfig.buildType.
            rootUrl = viewModel.repository.config.buildType
            composeView.setContent { Content() }
        }
    }

    override fun createBinding(): ChampionsLeagueBettingBinding {
        return ChampionsLeagueBettingBinding.inflate(layoutInflater)
    }

    @Composable
    fun Content() {
        // Reassigned on each composition, but the remembered navigator and state stay the same
        // objects, so code outside Compose can read them.
        webViewNavigator = rememberWebViewNavigator()
        webViewState = rememberWebViewState()
        // remember keeps one client across recompositions. webHelper and chromeClient must be
        // assigned before Content composes, or the lateinit access throws.
        val webViewClient = remember {
            DalreRelWebViewClient(this, webHelper)
        }
        TrackScreen(screenName = AnalyticsScreen.FANTASY_ELITESERIEN.screen)
        MelmevoWebView(
            webViewState = webViewState,
            initData = InitData(
                url = rootUrl,
                parentPageName = "DalreRel",
            ),
            client = webViewClient,
            key = DalreRelFragment::class,
            chromeClient = chromeClient,
            navigator = webViewNavigator,
            onWVCreate = ScopedCallback({ _: android.webkit.WebView -> }, 0),
        )
    }

    /**
     * Builds "(a|b)" from the configured URLs, each transformed by RegexQuoteFunction. The rest of
     * the pattern allows one optional slash and one final segment without slashes. Given an entry
     * x/f, "x/f/team/" loses its trailing slash, matches and returns false. "x/f/team/5" has two
     * segments after the entry, so it does not match and returns true.
     */
    fun isOutsideFantasyPage(): Boolean {
        return with(viewModel) {
            val currentUrl = webViewState.lastLoadedUrl.orEmpty()
            // Any of the configured fantasy URLs, optionally followed by a single path segment
            // FANTASY_HOME_VARIANTS, exposed as AppConfig.tabIcons.
            val fantasyPagePattern = repository.config.tabIcons
                .joinToString(separator = "|", prefix = "(", postfix = ")", transform = RegexQuoteFunction()) +
                """\/?([^\/]*){1}$"""
            val pattern = Pattern.compile(fantasyPagePattern)
            !pattern.matcher(currentUrl.removeSuffix("/")).find()
        }
    }

    fun navigateToRoot() {
        webViewNavigator.loadUrl(rootUrl)
    }

}
