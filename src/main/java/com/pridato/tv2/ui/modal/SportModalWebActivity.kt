package com.pridato.tv2.ui.modal

import android.os.Bundle
import android.webkit.WebView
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
import androidx.compose.material.ripple.rememberRipple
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
import app.injection.startVelveLiaUpdates
import app.obbetra.PushSubscriptionManager
import app.navigation2.WebContent
import app.navigation2.WebViewNavigator
import app.navigation2.WebViewState
import app.navigation2.rememberNavigator
import dialog.RemoteMessagePresenter
import app.session2.AuthHandler
import app.session2.SessionStateFlow
import app.tracking.TrackingController
import app.webview.FullscreenVideoChromeClient
import app.webview.WebViewHelper
import webview.InitData
import app.sportweb.SportWebView
import analytics.events.AnalyticsScreen
import compose.state.HandleEffects
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow

class SportModalWebActivity : InjectedActivity(), EventSubscriptionRepository {

    lateinit var webViewNavigator: WebViewNavigator
    lateinit var webViewState: WebViewState
    lateinit var remoteMessageDialogHandler: RemoteMessagePresenter
    lateinit var authHandler: AuthHandler
    var self: SportModalWebActivity? = null
    lateinit var pushEventSubscriptionHandler: PushSubscriptionManager

    lateinit var chromeClient: FullscreenVideoChromeClient
    lateinit var webHelper: WebViewHelper
    lateinit var tv2Snowplow: TrackingController

    private val viewModel: SportModalWebViewModel by viewModels()
    lateinit var webView: WebView

    override suspend fun fetchSubscriptions(): SessionStateFlow {
        return SessionStateFlow(authHandler.sessionWatcher.sessionState(), authHandler)
    }

    override fun isSubscribed(id: String?): Boolean {
        // A null id is reported as not subscribed without asking the subscription manager.
        return id?.let { pushEventSubscriptionHandler.isSubscribed(it) } ?: false
    }

    override fun isMatchSubscribed(data: EventSubscriptionMatchData): Boolean {
        return pushEventSubscriptionHandler.subscribe(data, this)
    }

    // Emits the ids of the current push subscriptions whenever they change.
    override fun getPushChangesFlow(): Flow<List<String>> {
        return pushEventSubscriptionHandler.subscriptions
            .j(i6.a_2.LATEST)
            .asFlow()
            .map { subscriptions -> subscriptions.map { it.subscriptionId } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is turned on before the window content exists. The Box below pads by the
        // system bar insets, so the page and the back button stay clear of the bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        val windowInsetsController =
            WindowCompat.getInsetsController(this.window, this.window.decorView)

        // False asks for light bar icons, which suit the black background drawn behind the page.
        windowInsetsController.isAppearanceLightStatusBars = false
        windowInsetsController.isAppearanceLightNavigationBars = false

        val urlToOpen = intent.getStringExtra("urlToOpen")
        // A missing or empty "urlToOpen" extra closes the screen without setting any content.
        if (urlToOpen.isNullOrEmpty()) {
            finish()
        }
        else {
            setContent {
                renderWebContent(urlToOpen)
            }
        }

        this.self = this;

        // Runs in lifecycleScope, so the updates are cancelled when the activity is destroyed.
        lifecycleScope.launch {
            startVelveLiaUpdates(this@SportModalWebActivity, this)
        }

    }

    override fun onResume() {
        super.onResume()

        // onResume runs each time the screen returns to the foreground, so the same screen name is
        // tracked and passed to the message presenter every time.
        val sportModalWebPageName = AnalyticsScreen.WEB_REELS_MODAL.screen

        tv2Snowplow.trackScreen(sportModalWebPageName)
        remoteMessageDialogHandler.onScreenChanged(supportFragmentManager, sportModalWebPageName)
    }

    @Composable
    fun renderBackButton(modifier: Modifier, onClick: () -> Unit) {
        val interactionSource = remember { MutableInteractionSource() }
        // The Box gives a 48dp touch target around a 24dp icon. The unbounded ripple's 24dp radius
        // is half of that, so it fills the target.
        Box(
            modifier
                .size(48.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = rememberRipple(bounded = false, radius = 24.dp),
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
        // Reassigned to the field on every composition of this function.
        webViewNavigator = rememberNavigator()

        // remember keeps one state across recompositions.
        webViewState = remember {
            WebViewState(WebContent.Url(urlToOpen, emptyMap()))
        }

        // This line runs on every recomposition, so the kept state always holds the current URL.
        webViewState.content = WebContent.Url(urlToOpen, emptyMap())

        // Remembered so a recomposition does not build a new client.
        val webClient = remember {
            SportModalWebClient(
                context = this,
                webHelper = webHelper
            )
        }

        compose.state.HandleEffects(null, effectsHandler = EffectsHandler(this))

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .windowInsetsPadding(WindowInsets.systemBars)
        ) {
            // The same URL serves as both main and match page URL. Back presses are not captured
            // here; the button below closes the screen instead.
            SportWebView(
                webViewState = webViewState,
                initData = InitData(
                    mainUrl = urlToOpen,
                    matchpageUrl = urlToOpen),
                onWebViewCreated = null,
                webViewNavigator = webViewNavigator,
                webClient = webClient,
                chromeClient = chromeClient,
                notifyParentWebView = {
                },
                captureBackPresses = false
            )

            // Declared after the web view in the Box, so it is drawn on top of the page.
            renderBackButton(
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.TopStart)
            ) {
                this@SportModalWebActivity.finish()
            }
        }
    }

}
