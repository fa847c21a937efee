/*
 * Shows a web-based live centre inside a fragment whose UI is built with Compose: a header, a row
 * of sport chips and a WebView loaded from the view model's uiState.baseUrl. The content set in
 * onCreateView assigns the shared navigator, webViewState, scrollController and chromeClient
 * fields. The back callback, refresh and openPage read those lateinit fields, so they work only
 * after the first composition. Taps and web callbacks are sent to the view model as VelveLiaAction
 * values, and the view model's effects come back through HandleEffects. A back press first walks
 * the web history and falls through to the activity once the WebView cannot go back.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.velvelia

import analytics.events.AnalyticsScreen
import analytics.events.TrackScreen
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.ripple
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pridato.tv2.R
import dagger.hilt.android.AndroidEntryPoint
import app.velvelia.HiltVelveLiaFragmentBase
import app.velvelia.OverlayPermissionAction
import app.velvelia.RefreshSubscriptionAction
import app.velvelia.SetVelveLiaHelperCoroutine
import app.velvelia.SnapshotFlowCoroutine
import app.velvelia.SportTypeSelectAction
import app.velvelia.StartBubbleAction
import app.zenravel.PlayerPauseOrPermission27
import app.velvelia.VelveLiaHelperCoroutine
import app.velvelia.ViewActionHandler
import app.velvelia.WebViewNavigationCoroutine
import app.callbacks3.ViewEventHandler
import app.favourites.NavigationActionHandler
import compose.state.HandleEffects
import app.host.EventSubscriptionRepository
import app.host.RemoteMessageHost
import app.host.Refreshable
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.webview.FullscreenVideoChromeClient
import app.velvelia.VelveLiaScriptCallback
import app.velvelia.VelveLiaViewState
import app.velvelia.VelveLiaWebViewClient
import app.velvelia.SportChips
import app.livematch.MatchDialogHost
import app.navigation2.ChromeClient
import app.navigation2.rememberWebViewNavigator
import app.navigation2.rememberWebViewState
import app.navigation2.WebViewNavigator
import app.navigation2.WebViewState
import app.theme.ExtendedTheme
import app.tracking.TrackingController
import app.webview.rememberWebViewHolder
import app.webview.ScopedCallback
import app.webview.WebViewHelper
import app.webview.WebViewHolder
import webview.InitData
import webview.MelmevoWebView

/**
 * Implements Refreshable so the host can call refresh, and VelveLiaScriptCallback, which supplies
 * the onUrlChanged and onUrlError overrides.
 */
@AndroidEntryPoint
class VelveLiaFragment :
    HiltVelveLiaFragmentBase(),
    Refreshable,
    VelveLiaScriptCallback {

    /**
     * Injected helper that WebContent passes to VelveLiaWebViewClient.
     */
    @Inject
    lateinit var webHelper: WebViewHelper
    /**
     * Reassigned from rememberWebViewNavigator on every composition of the content. Reading it
     * before setContent has run throws UninitializedPropertyAccessException.
     */
    internal lateinit var navigator: WebViewNavigator
    internal var webView: WebView? = null
    internal var loaded = false
    /**
     * Scoped to this fragment through viewModels(), so it survives configuration changes but not
     * removal of the fragment.
     */
    internal val viewModel: VelveLiaViewModel by viewModels()
    /**
     * Holds the WebView whose scrollY refresh reads and resets.
     */
    private lateinit var scrollController: WebViewHolder
    /**
     * Recomputed by Header on each recomposition from velveLiaHelper.isSubscribed. It picks the
     * enabled or disabled push icon.
     */
    internal val pushEnabled = mutableStateOf(false)
    @Inject
    lateinit var tracker: TrackingController
    private lateinit var chromeClient: ChromeClient
    /**
     * Created disabled in onCreate and enabled in onResume. It turns itself off once the web
     * history is exhausted.
     */
    private lateinit var backCallback: OnBackPressedCallback
    /**
     * The hosting activity itself, cast in onCreate.
     */
    internal lateinit var velveLiaHelper: EventSubscriptionRepository
    /**
     * Read by currentDate to reach the WebView that is currently composed.
     */
    internal lateinit var webViewState: WebViewState

    /**
     * Each reported URL becomes an OpenVelveLiaSubPage action; the view model decides what to do
     * with it.
     */
    override fun onUrlChanged(url: String) {
        viewModel.setAction(VelveLiaAction.OpenVelveLiaSubPage(url))
    }

    /**
     * The eventId is passed on unchanged as an OpenMatchDetailsFromPush action.
     */
    override fun onUrlError(eventId: String) {
        viewModel.setAction(VelveLiaAction.OpenMatchDetailsFromPush(eventId))
    }

    /**
     * Loads the base URL rather than the current one. This drops any date or sub-page the WebView
     * had moved to.
     */
    fun openPage() {
        // Does nothing while baseUrl is null.
        viewModel.uiState.value.baseUrl?.let { navigator.loadUrl(it) }
    }

    /**
     * Opens a live-centre sub-page asked for by the view model (a link from another tab or a match
     * from a push), once the page has loaded.
     */
    suspend fun handleVelveLiaEffect(effect: VelveLiaEffect.ForceLoadSubPage) {
        SubPageNavigationCoroutine(this, effect).run()
    }

    /**
     * Returns the "date" query parameter of the URL now loaded. A URL ending in ?date=X gives "X".
     * It gives null when there is no WebView, no URL or no date parameter.
     */
    internal fun currentDate() = (webViewState.webView.value as WebView?)?.url?.let {
        Uri.parse(it).getQueryParameter("date")
    }

    // Scrolls to the top first, then goes back in the web history, then reloads when the shown date is not today.
    override fun refresh() {
        // Copies the field so that every branch below uses the same navigator instance, even if a
        // recomposition reassigns the field.
        val navigator = this.navigator
        // A missing WebView counts as scroll position 0, so the method moves on to the
        // back-navigation check.
        if ((scrollController.webView?.scrollY ?: 0) != 0) {
            scrollController.webView?.scrollY = 0
        } else if (navigator.canGoBack()) {
            navigator.coroutineScope.launch { navigator.goBack() }
        } else {
            // The comparison is a plain string match against LocalDate.now().toString(), which is
            // ISO yyyy-MM-dd. A date in any other format counts as not today, so the page is
            // reloaded. A missing date parameter leaves the page as it is.
            currentDate()?.let { date -> if (date != LocalDate.now().toString()) openPage() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to the fragment's lifecycle with an initial enabled state of false, so it cannot
        // run before onResume has enabled it and the navigator field exists.
        backCallback = requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            if (navigator.canGoBack()) {
                navigator.coroutineScope.launch { navigator.goBack() }
            } else {
                // Must be disabled before re-dispatching. Otherwise the dispatcher would hand the
                // press straight back to this callback and loop. onResume enables it again.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        val activity2 = activity
        // The !! makes onCreate throw NullPointerException when the activity does not implement
        // EventSubscriptionRepository. The Header and push code depend on this field.
        velveLiaHelper = (activity2 as? EventSubscriptionRepository)!!
        // While resumed: the push icon follows the subscriptions, and the page gets the session
        // token on every login change.
        lifecycleScope.launch { VelveLiaHelperCoroutine(this@VelveLiaFragment).run() }
        // Runs in lifecycleScope next to the coroutine above. Both are cancelled when the fragment
        // is destroyed.
        lifecycleScope.launch { SetVelveLiaHelperCoroutine(this@VelveLiaFragment)() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A ComposeView is returned in place of an inflated layout, and every piece of UI below is
        // composed into it.
        return ComposeView(requireContext()).apply {
            setContent {
                // remember keeps the same instances across recompositions, so these fields stay
                // stable while this composition lives. A new view creates fresh ones.
                webViewState = rememberWebViewState()
                navigator = rememberWebViewNavigator()
                scrollController = rememberWebViewHolder()
                // Created once per composition with the activity, which this chrome client needs
                // for its full-screen video handling.
                chromeClient = remember { FullscreenVideoChromeClient(requireActivity()) }
                // Collection pauses while the lifecycle is below STARTED. The latest value is
                // picked up again on return.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                ExtendedTheme(false) { VelveLiaScreen(uiState) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? RemoteMessageHost)?.markRead()
        // Undoes the self-disable from the back callback. Each return to the screen handles back
        // presses again.
        backCallback.isEnabled = true
    }

    @Composable
    @Preview
    fun BackButton(
        modifier: Modifier = Modifier,
        onClick: () -> Unit = {},
    ) {
        // A dedicated interaction source, used with an unbounded 24dp ripple, so the press effect
        // can spread past the 24dp icon.
        val mutableInteractionSource = remember { MutableInteractionSource() }
        Icon(
            painter = painterResource(id = R.drawable.back_btn),
            contentDescription = "back arrow",
            modifier = modifier
                .size(24.dp)
                .clickable(
                    interactionSource = mutableInteractionSource,
                    indication = ripple(radius = 24.dp, bounded = false),
                    onClick = onClick,
                ),
            tint = MaterialTheme.colors.onBackground,
        )
    }

    @Composable
    @Preview(showBackground = true)
    fun OutlinedActionButton() {
        // A pill-shaped 40dp button, outlined in the secondary colour, with onSecondary as its
        // content colour.
        OutlinedButton(
            onClick = {},
            modifier = Modifier.height(40.dp),
            shape = CircleShape,
            border = BorderStroke(
                2.dp,
                MaterialTheme.colors.secondary,
            ),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = MaterialTheme.colors.background,
                contentColor = MaterialTheme.colors.onSecondary,
            ),
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            // The tint is taken from LocalContentColor, which inside the button is the
            // contentColor given above, so the icon matches the text.
            Image(
                painter = painterResource(id = R.drawable.ic_soccer),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(18.dp),
                colorFilter = ColorFilter.tint(LocalContentColor.current),
            )
            Text(
                text = getString(R.string.live_center_action_button_title),
                fontFamily = FontFamily(Font(R.font.neue_haas_grotesk_medium)),
                fontSize = 14.sp,
            )
        }
    }

    @Composable
    fun WebContent(
        viewState: VelveLiaViewState,
        modifier: Modifier = Modifier,
    ) {
        // Remembered so that one client instance serves the WebView across recompositions.
        val client = remember { VelveLiaWebViewClient(this, webHelper) }
        // Restarts whenever baseUrl changes (a new sport was picked) and loads the new page.
        LaunchedEffect(viewState.baseUrl) {
            WebViewNavigationCoroutine(this@VelveLiaFragment, viewState).run()
        }
        TrackScreen(AnalyticsScreen.VELVELIA.screen)
        // In a tooling preview, a grey box stands in for the WebView.
        if (LocalInspectionMode.current) {
            Box(modifier = Modifier.background(Color.Gray))
        } else {
            // Nothing is drawn until the view model supplies a baseUrl.
            viewState.baseUrl?.let {
                // The created WebView is kept in webView and gets the tracker and both JS bridges.
                MelmevoWebView(
                    webViewState = webViewState,
                    initData = InitData(url = it, parentPageName = "VelveLia"),
                    modifier = modifier,
                    key = VelveLiaFragment::class,
                    onWVCreate = ScopedCallback(ViewEventHandler(this, 3), 0),
                    client = client,
                    chromeClient = chromeClient,
                    navigator = navigator,
                    stateHolder = scrollController,
                )
            }
        }
    }

    @Composable
    fun Header(
        navigator: WebViewNavigator,
        viewState: VelveLiaViewState,
    ) {
        // Local flag that PlayerPauseOrPermission27, StartBubbleAction and OverlayPermissionAction
        // receive and can change.
        val showDialog = remember { mutableStateOf(false) }
        val mContext = LocalContext.current
        // The dialog needs both the flag and a push id. Setting the flag while idForPush is null
        // shows nothing.
        if (showDialog.value && viewState.idForPush != null) {
            MatchDialogHost.showDialog(
                onCancel = PlayerPauseOrPermission27(this, showDialog),
                onGoToSettings = StartBubbleAction(mContext, showDialog, this, viewState),
            )
        }
        // Written during composition on every pass. A null idForPush yields false without calling
        // isSubscribed.
        pushEnabled.value = viewState.idForPush?.let { velveLiaHelper.isSubscribed(it) } ?: false
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            // Two layouts: on a sub-page with history, a back button, optional bubble and push
            // icons and a title; on the root page, the logo, an optional fantasy button and
            // favourites.
            if (navigator.canGoBack()) {
                // The click lambda is rebuilt only when the navigator instance changes.
                val onBack: () -> Unit = remember(navigator) {
                    { navigator.coroutineScope.launch { navigator.goBack() } }
                }
                BackButton(modifier = Modifier.align(Alignment.CenterStart), onClick = onBack)
                // The Row appears if either flag holds. The bubble icon needs both
                // showShouldRemindersOptions and idForPush; the push icon needs only idForPush.
                if (viewState.idForPush != null || viewState.shouldShowRemindersOptions) {
                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Needs shouldShowRemindersOptions and idForPush together.
                        if (viewState.shouldShowRemindersOptions &&
                            viewState.idForPush != null
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_floating_bubble),
                                contentDescription = "Floating bubble button",
                                modifier = Modifier
                                    .size(48.dp)
                                    .clickable(
                                        onClick = OverlayPermissionAction(mContext, showDialog, this@VelveLiaFragment, viewState),
                                    )
                                    .padding(8.dp),
                                tint = MaterialTheme.colors.onBackground,
                            )
                            Spacer(
                                modifier = Modifier.width(8.dp),
                            )
                        }
                        if (viewState.idForPush != null) {
                            Icon(
                                painter = painterResource(
                                    id = if (pushEnabled.value) R.drawable.ic_push_enabled else R.drawable.ic_push_disabled,
                                ),
                                contentDescription = "push indicator",
                                modifier = Modifier
                                    .size(48.dp)
                                    .clickable(
                                        // Toggles the push alerts for the match or team shown.
                                        onClick = RefreshSubscriptionAction(this@VelveLiaFragment, viewState),
                                    )
                                    .padding(10.dp),
                                tint = MaterialTheme.colors.onBackground,
                            )
                        }
                    }
                }
                // With no toolbarTitle, the centre of the header stays empty.
                if (viewState.toolbarTitle != null) {
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center),
                        text = viewState.toolbarTitle ?: "",
                        color = MaterialTheme.colors.onBackground,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            } else {
                Icon(
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                    painter = painterResource(id = R.drawable.icon_logomark),
                    contentDescription = "logo",
                    tint = MaterialTheme.colors.onBackground,
                )
                Row(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The fantasy button and its 16dp gap appear only when the view state enables
                    // them.
                    if (viewState.isFantasyBtnEnabled) {
                        OutlinedActionButton()
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                    // Same unbounded-ripple setup as BackButton, kept in its own interaction
                    // source.
                    val mutableInteractionSource = remember { MutableInteractionSource() }
                    Image(
                        painter = painterResource(id = R.drawable.favourite_btn),
                        contentDescription = "favourites",
                        modifier = Modifier.clickable(
                            interactionSource = mutableInteractionSource,
                            indication = ripple(radius = 24.dp, bounded = false),
                            onClick = { NavigationActionHandler(this@VelveLiaFragment, 5).invoke() },
                        ),
                    )
                }
            }
        }
    }

    @Composable
    fun VelveLiaScreen(
        viewState: VelveLiaViewState,
    ) {
        // Starts true, so the chips are enabled on first show.
        val showSports = remember { mutableStateOf(true) }
        // The sport chips are turned off while a newly picked sport loads, and on again once a
        // page has finished loading.
        LaunchedEffect(Unit) {
            SnapshotFlowCoroutine(this@VelveLiaFragment, showSports).run()
        }
        // A sub-page asked for by the view model is opened once the page has loaded.
        HandleEffects(viewModel.effects) { effect ->
            ViewActionHandler(this@VelveLiaFragment, 0).invoke(null, effect)
        }
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.background)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
        ) {
            Header(navigator, viewState)
            // The chips are shown only on the root page. They disappear as soon as the web history
            // has an entry to go back to, and reappear when it is empty again.
            if (!navigator.canGoBack()) {
                SportChips(
                    sports = viewState.sportTypes,
                    selectedSportType = viewState.selectedSportType,
                    onSportSelected = SportTypeSelectAction(viewState, showSports, this@VelveLiaFragment),
                    isEnabled = showSports.value,
                )
            }
            // Placed last in the Column, below the header and any chips.
            WebContent(viewState = viewState)
        }
    }
}
