/*
 * Shows the chat page in a Compose-hosted web view under a top bar. onCreateView settles rootUrl
 * first, swapping in the chat id from a push intent when one is present, and then composes
 * ChatScreenContent, which lays out ChatTopBar and ChatContent. ChatContent stores the web view
 * state and holder in fields that refresh reads, so refresh needs the content to have been
 * composed at least once. The injected navigator is shared by the web view, refresh and
 * reloadChat.
 */
package com.pridato.tv2.ui.chat

import app.screens.ClickActionHandler
import analytics.events.AnalyticsScreen
import analytics.events.TrackScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.screens.ScreenFragment
import com.pridato.tv2.R
import dagger.hilt.android.AndroidEntryPoint
import app.host.Dismissible
import app.host.Refreshable
import app.host.RemoteMessageHost
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation2.WebViewNavigator
import app.navigation2.WebViewState
import app.navigation2.rememberWebViewState
import app.theme.ExtendedTheme
import app.theme.ThemeColors
import tracker.TrackingManager
import app.screens.WebViewConfigurator
import app.webview.ScopedCallback
import app.webview.WebViewHolder
import app.webview.rememberWebViewHolder
import webview.InitData
import webview.MelmevoWebView

@AndroidEntryPoint
class ChatFragment : ScreenFragment(), Refreshable, Dismissible {
    /**
     * Supplies storeUrl, the default chat page address.
     */
    private val viewModel by viewModels<ChatViewModel>()

    /**
     * Assigned on each composition of ChatContent; because it is lateinit, reading it earlier
     * throws.
     */
    lateinit var webViewState: WebViewState
    /**
     * Set in onCreateView before any content is composed, since ChatContent passes it as the web
     * view's start url.
     */
    lateinit var rootUrl: String

    @Inject
    lateinit var navigator: WebViewNavigator
    lateinit var scrollController: WebViewHolder

    /**
     * Always false, which is why dismiss does nothing.
     */
    override fun isDismissible(): Boolean = false
    /**
     * Goes back one page in the web view when it can, and otherwise scrolls the page to the top; a
     * null web view makes the scroll a no-op.
     */
    override fun refresh() {
        if (navigator.canGoBack()) {
            navigator.goBack()
        } else {
            scrollController.webView?.scrollY = 0
        }
    }

    override fun dismiss() {
        // no-op, not dismissible
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // With storeUrl "a/chats/lobby" and chatId "42" in the intent, everything after the last
        // slash is replaced, giving "a/chats/42".
        var url = viewModel.repository.storeUrl
        // The extra is removed after use, so a later onCreateView in the same activity opens the
        // default chat instead of the pushed one again.
        activity?.intent?.extras?.getString("chatId")?.let { chatId ->
            activity?.intent?.removeExtra("chatId")
            // Replace the last path segment with the chat from the push
            val host = url.substring(0, url.lastIndexOf('/'))
            url = "$host/$chatId"
        }
        rootUrl = url

        return ComposeView(requireContext()).apply {
            setContent {
                ExtendedTheme(false) {
                    // Sets the navigator, then lays out ChatTopBar and ChatContent.
                    ChatScreenContent(this@ChatFragment)()
                }
            }
        }
    }

    @Composable
    fun ChatContent() {
        // remember keeps one state and one holder across recompositions, and assigning them to
        // fields lets refresh reach the current web view.
        val state = rememberWebViewState()
        webViewState = state

        val controller = rememberWebViewHolder()
        this.scrollController = controller

        TrackScreen(AnalyticsScreen.CHAT.screen)

        // The fragment class serves as the web view key, and swiping is turned off here.
        MelmevoWebView(
            modifier = Modifier.fillMaxSize(),
            key = ChatFragment::class,
            webViewState = state,
            initData = InitData(
                url = rootUrl,
                parentPageName = "Chat",
            ),
            onWVCreate = ScopedCallback(WebViewConfigurator(), 0),
            navigator = navigator,
            swipeEnable = false,
            stateHolder = controller,
        )
    }

    @Composable
    fun ChatTopBar() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(color = ThemeColors.Accent),
        ) {
            // Remembered so the icon keeps a single interaction source across recompositions.
            val interactionSource = remember { MutableInteractionSource() }
            // The back arrow shows an unbounded 24 dp ripple and hands the click to
            // ClickActionHandler.
            Icon(
                painter = painterResource(id = R.drawable.outline_arrow_back_24),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 20.dp)
                    .size(24.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(
                            bounded = false,
                            radius = 24.dp,
                        ),
                        onClick = { ClickActionHandler(this@ChatFragment, 0).invoke() },
                    ),
                tint = ThemeColors.Background,
            )
            Text(
                text = stringResource(id = R.string.chat),
                modifier = Modifier.align(Alignment.Center),
                color = ThemeColors.Background,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.tv2_ben)),
                textAlign = TextAlign.Center,
            )
        }
    }

    /**
     * Each resume reports the chat screen and, when the activity is a RemoteMessageHost, asks it
     * to refresh its content.
     */
    override fun onResume() {
        super.onResume()
        TrackingManager.onScreenResumeTracking(this, analyticsTracker, AnalyticsScreen.CHAT)
        (activity as? RemoteMessageHost)?.refreshContent()
    }

    /**
     * Runs only while the fragment is attached; the reload is launched in the navigator's own
     * coroutine scope, so this call returns without waiting for it.
     */
    override fun reloadChat() {
        if (isAdded) {
            with(navigator) {
                coroutineScope.launch {
                    reload()
                }
            }
        }
    }
}
