/*
 * Shows the news site in a Compose-hosted web view under a native header that depends on the page
 * being shown. onViewCreated sets rootUrl, installs Content, and subscribes to banner and session
 * changes, each of which rebuilds the header. Content assigns the web view state, navigator and
 * holder that refresh later uses, so refresh must not run before the first composition. onResume
 * reloads the root page only when it has no back history and the last refresh is more than ten
 * minutes old.
 */
package com.pridato.tv2.ui.news

import analytics.events.AnalyticsScreen
import analytics.events.TrackScreen
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.lifecycleScope
import com.pridato.tv2.R
import databinding.FragmentNewsBinding
import app.host.Dismissible
import app.host.EventEmitter
import app.host.EventSubscriptionRepository
import app.host.Refreshable
import app.host.RemoteMessageHost
import java.time.Duration
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.authui.NavigationEventType
import news.BaseFragment
import app.news.flow.ContentUICoroutine
import app.news.flow.LoginShareClickListener
import app.news.flow.NewsWebViewClient
import app.news.flow.VelveLiaCollector
import app.news.flow.WebViewInitializer
import app.tracking.TrackingController
import app.navigation2.WebViewNavigator
import app.navigation2.WebViewState
import app.navigation2.rememberWebViewNavigator
import app.navigation2.rememberWebViewState
import webview.MelmevoWebView
import webview.InitData
import app.navigation2.ChromeClient
import app.webview.WebViewHolder
import app.webview.WebViewHelper
import app.webview.rememberWebViewHolder

class NewsFragment : BaseFragment(), Dismissible, Refreshable {

    val viewModel: NewsViewModel by viewModels()

    @Inject
    lateinit var tracker: NavigationEventType

    lateinit var callbacks: EventSubscriptionRepository

    @Inject
    lateinit var eventEmitter: EventEmitter

    @Inject
    lateinit var chromeClient: ChromeClient

    @Inject
    lateinit var webHelper: WebViewHelper

    @Inject
    lateinit var imageLoader: TrackingController

    internal lateinit var rootUrl: String

    internal var firstResume: Boolean = true
    internal var pendingCode: Int? = null
    internal lateinit var webViewNavigator: WebViewNavigator
    internal lateinit var webViewState: WebViewState
    /**
     * Source of the current page URL for header updates, which fall back to rootUrl while this is
     * null.
     */
    var webView: WebView? = null
    /**
     * Assigned in Content and read by refresh to find the web view's scroll position.
     */
    private lateinit var scrollController: WebViewHolder

    override fun createBinding(): FragmentNewsBinding {
        return FragmentNewsBinding.inflate(layoutInflater)
    }

    override fun dismiss() {}

    override fun isDismissible(): Boolean = false

    /**
     * The first call scrolls to the top, and a later call reloads the root page. For example, at
     * scrollY 340 the call resets to 0, and the next call loads rootUrl. A missing web view counts
     * as 0 and reloads.
     */
    override fun refresh() {
        if ((scrollController.webView?.scrollY ?: 0) != 0) {
            // Launched in the fragment's lifecycle scope, so the scroll reset is dropped if the
            // fragment is destroyed first.
            lifecycleScope.launch {
                scrollController.webView?.scrollY = 0
            }
        } else {
            webViewNavigator.loadUrl(rootUrl)
        }
    }

    @Composable
    fun Content() {
        // These are reassigned on every recomposition, but the remember-based helpers return the
        // same objects, so the fields stay stable.
        webViewState = rememberWebViewState()
        webViewNavigator = rememberWebViewNavigator()
        scrollController = rememberWebViewHolder()
        // Remembered so one client survives recompositions instead of being rebuilt each time.
        val webViewClient = remember { NewsWebViewClient(this, webHelper) }
        TrackScreen(AnalyticsScreen.NEWS.screen)
        val initData = InitData(
            url = rootUrl,
            parentPageName = "News",
        )
        // The remote banner, the header's listeners and the screen's arguments; started once the
        // web view's state and navigator above exist.
        LaunchedEffect(Unit) { ContentUICoroutine(this@NewsFragment).run() }

        // The fragment class is passed as the key, which identifies this screen's web view.
        MelmevoWebView(
            webViewState = webViewState,
            initData = initData,
            key = NewsFragment::class,
            client = webViewClient,
            chromeClient = chromeClient,
            navigator = webViewNavigator,
            onWVCreate = WebViewInitializer(this@NewsFragment),
            stateHolder = scrollController,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before setContent, because Content reads rootUrl. It is empty if the
        // fragment has no context.
        rootUrl = context?.getString(R.string.index_url) ?: ""
        val binding = binding!!
        binding.composeView.setContent {
            Content()
        }
        // The emitted value is ignored. Each change rebuilds the header for the page currently shown.
        viewModel.bannerEnabled.observe(viewLifecycleOwner) {
            updateUserHeader(webView?.url ?: rootUrl)
        }

        // Tapping the header's action panel opens the portal login.
        binding.actionPanel.setOnClickListener(LoginShareClickListener(this, 0))
        // The host activity must implement EventSubscriptionRepository, otherwise the !! throws
        // here.
        callbacks = (activity as? EventSubscriptionRepository)!!
        // Pushes the session token to the page on every login change while the tab is resumed.
        viewLifecycleOwner.lifecycleScope.launch { VelveLiaCollector(this@NewsFragment).collectVelveLia() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each session state change, such as a login or logout, redraws the header for the
            // page shown.
            viewModel.sessionWatcher.sessionState.collect {
                updateUserHeader(webView?.url ?: rootUrl)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? RemoteMessageHost)?.clearQueue()
        webView?.apply {
            if (!canGoBack()) {
                // With lastRefreshMillis at T, resuming at T+11 min reloads, but at T+9 min it
                // does nothing. This method does not update the timestamp.
                if (viewModel.lastRefreshMillis.plus(Duration.ofMinutes(10).toMillis()) < System.currentTimeMillis()) {
                    webView?.reload()
                }
            }
        }
    }

    /**
     * Configure the top bar with the banner image, the user initials
     * and the action icon
     */
    internal fun updateUserHeader(url: String?) {
        // Guards against banner or session callbacks that arrive while there is no view binding.
        if (hasBinding()) {
            val binding = binding!!
            // The banner needs exact string equality, so the root URL with an extra query or
            // fragment counts as another page.
            binding.imageBanner.visibility = if (url == rootUrl) View.VISIBLE else View.GONE
            if (url == rootUrl) {
                // Signed-in status is taken as a non-null first name. An empty first name still
                // shows the initials view, but with empty text.
                val showInitials = viewModel.sumoApi.getCurrentUser().firstName != null
                binding.userInitials.visibility = if (showInitials) View.VISIBLE else View.GONE
                binding.actionIcon.visibility = if (!showInitials) View.VISIBLE else View.GONE
                binding.btnSignIn.visibility = if (!showInitials) View.VISIBLE else View.GONE
                if (showInitials) {
                    val name = viewModel.sumoApi.getCurrentUser().firstName
                    // For example, "Anna" gives "A".
                    val initials = if (name.isNullOrEmpty()) "" else "${name.first()}"
                    binding.userInitials.text = initials
                } else {
                    // Signed-out root page: a play icon whose click opens the portal login.
                    binding.actionIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            binding.actionIcon.context,
                            R.drawable.btn_play
                        )
                    )
                    binding.actionIcon.setOnClickListener {
                        tracker.openPortalLogin(requireActivity())
                    }
                }
            } else {
                // On any page other than the root, the header shows only a settings icon that
                // navigates to the settings screen.
                binding.btnSignIn.visibility = View.GONE
                binding.userInitials.visibility = View.GONE
                binding.actionIcon.visibility = View.VISIBLE
                binding.actionIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.actionIcon.context,
                        R.drawable.ic_settings
                    )
                )
                binding.actionIcon.setOnClickListener {
                    findNavController().navigate(R.id.navigation_settings)
                }
            }
        }
    }
}
