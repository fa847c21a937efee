/*
 * Shows one web page, taken from the intent's "urlToOpen" extra, on a black full-screen Compose
 * layout with its own back button on top. If the extra is missing or empty, the activity closes
 * without drawing anything. The activity is also the EventSubscriptionRepository and passes each
 * subscription query to pushEventSubscriptionHandler. renderWebContent builds the web view from
 * the navigator, the state and the clients it remembers, and onResume reports the screen to
 * tracking and to remote messages each time it comes to the front.
 */
package com.pridato.tv2.ui.modal

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.EventSubscriptionMatchData
import app.host.EventSubscriptionRepository
import app.injection.EffectsHandler
import app.injection.InjectedActivity
import app.injection.SportModalWebClient
import app.injection.VelveLiaCollector
import app.assetsearch.WebViewSetupAction
import app.obbetra.PushSubscriptionManager
import app.overview.FavouritePageDelegateAction
import app.navigation2.WebContent
import app.navigation2.WebViewNavigator
import app.navigation2.WebViewState
import app.navigation2.rememberWebViewNavigator
import dialog.RemoteMessagePresenter
import app.session2.AuthHandler
import app.session2.SessionStateFlow
import app.tracking.TrackingController
import app.webview.FullscreenVideoChromeClient
import app.webview.WebViewHelper
import webview.InitData
import webview.MelmevoWebView
import analytics.events.AnalyticsScreen
import compose.state.HandleEffects
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import io.reactivex.rxjava3.core.BackpressureStrategy

class SportModalWebActivity : InjectedActivity(), EventSubscriptionRepository {

    lateinit var webViewNavigator: WebViewNavigator
    lateinit var webViewState: WebViewState
    lateinit var remoteMessageDialogHandler: RemoteMessagePresenter
    lateinit var authHandler: AuthHandler
    /**
     * Stays null until onCreate runs, then points at this activity.
     */
    var self: SportModalWebActivity? = null
    lateinit var pushEventSubscriptionHandler: PushSubscriptionManager

    lateinit var chromeClient: FullscreenVideoChromeClient
    lateinit var webHelper: WebViewHelper
    lateinit var snowplowTracker: TrackingController

    internal val viewModel: SportModalWebViewModel by viewModels()
    lateinit var webView: WebView

    /**
     * Wraps the auth handler's current session state, together with the handler itself, in a new
     * SessionStateFlow on each call.
     */
    override suspend fun fetchSubscriptions(): SessionStateFlow {
        return SessionStateFlow(authHandler.sessionWatcher.sessionState(), authHandler)
    }

    override fun isSubscribed(matchId: String): Boolean {
        return pushEventSubscriptionHandler.isSubscribed(matchId)
    }

    /**
     * Passes the data and this activity to the manager's subscribe call and returns whatever
     * Boolean it gives back.
     */
    override fun isMatchSubscribed(data: EventSubscriptionMatchData): Boolean {
        return pushEventSubscriptionHandler.subscribe(data, this)
    }

    // Emits the ids of the current push subscriptions whenever they change.
    override fun observeSubscribedTeams(): Flow<List<String>> {
        // With LATEST, a slow collector gets only the newest subscription list and skips the ones
        // in between.
        return pushEventSubscriptionHandler.subscriptionsSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .asFlow()
            .map { subscriptions -> subscriptions.map { it.subscriptionId } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        val windowInsetsController =
            WindowCompat.getInsetsController(this.window, this.window.decorView)

        // Setting both to false gives light bar icons, which stay readable over the black
        // background drawn under the bars.
        windowInsetsController.isAppearanceLightStatusBars = false
        windowInsetsController.isAppearanceLightNavigationBars = false

        val urlToOpen = intent.getStringExtra("urlToOpen")
        // Both null and "" end the activity here. onCreate still runs to its end after finish(),
        // so the lines below also run when the activity is closing.
        if (urlToOpen.isNullOrEmpty()) {
            finish()
        }
        else {
            // The smart cast from isNullOrEmpty lets the nullable extra be passed on as a String.
            setContent {
                renderWebContent(urlToOpen)
            }
        }

        this.self = this;

        lifecycleScope.launch {
            // lifecycleScope cancels this collection when the activity is destroyed.
            VelveLiaCollector(this@SportModalWebActivity).collect()
        }

    }

    override fun onResume() {
        super.onResume()

        val sportModalWebPageName = AnalyticsScreen.WEB_REELS_MODAL.screen

        // This runs on every resume, so a return from the background counts as a new screen view.
        snowplowTracker.trackScreen(sportModalWebPageName)
        remoteMessageDialogHandler.onScreenChanged(supportFragmentManager, sportModalWebPageName)
    }

    @Composable
    fun renderBackButton(modifier: Modifier, onClick: () -> Unit) {
        // Remembering the source keeps one interaction source across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        // The 48dp box is the touch target. The 24dp ripple radius is half its size, so the
        // unbounded ripple fills it as a circle.
        Box(
            modifier
                .size(48.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false, radius = 24.dp),
                    onClick = onClick,
                ),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.back_button_background),
                contentDescription = "back arrow",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
                tint = Color.White
            )
        }
    }

    @Composable
    fun renderWebContent(urlToOpen: String) {
        // This is reassigned on every recomposition, so the field always holds what
        // rememberWebViewNavigator returned last.
        webViewNavigator = rememberWebViewNavigator()

        // The state is made only once, on first composition, because remember has no keys.
        webViewState = remember {
            WebViewState(WebContent.Url(urlToOpen, emptyMap()))
        }

        // Each recomposition writes the same URL back into the remembered state.
        webViewState.content = WebContent.Url(urlToOpen, emptyMap())

        // Remembered so the web view keeps one client instance across recompositions.
        val webClient = remember {
            SportModalWebClient(
                activity = this,
                webHelper = webHelper
            )
        }

        // Effects raised by the page (a login request) are handled while the screen is shown.
        val effectsHandler = remember { EffectsHandler(this) }
        HandleEffects(viewModel.effects) { effect -> effectsHandler(this, effect) }

        // System back goes back in the page's history first, and closes the screen at its start.
        BackHandler { FavouritePageDelegateAction(this, 1).invoke() }

        // The background comes before the insets padding, so the area under the system bars is
        // black as well, while the children are kept out of it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .windowInsetsPadding(WindowInsets.systemBars)
        ) {
            // The web view is declared first, so the back button declared after it is drawn on
            // top.
            MelmevoWebView(
                webViewState = webViewState,
                initData = InitData(
                    url = urlToOpen,
                    parentPageName = AnalyticsScreen.WEB_REELS_MODAL.screen),
                key = null,
                onWVCreate = WebViewSetupAction(this@SportModalWebActivity),
                navigator = webViewNavigator,
                client = webClient,
                chromeClient = chromeClient,
            )

            renderBackButton(
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.TopStart)
            ) {
                // Unlike system back, this button closes the screen at once, whatever page the web
                // view is showing.
                this@SportModalWebActivity.finish()
            }
        }
    }

}
