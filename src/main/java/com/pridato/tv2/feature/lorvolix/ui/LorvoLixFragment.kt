/*
 * Shows a reels feed in a ComposeView inside a Hilt fragment, rendering the view model's `uiState`
 * and sending every user input back as a `LorvoLixAction` through `viewModel.setAction`. Collected
 * state flows from `ReelScreen` to `ReelsContent`, which shows either the saved-reels page or
 * `VideosGrid`, a vertical pager over paged videos, with category chips on top when there are
 * several categories. One-shot effects from `viewModel.effects` raise the toast, reveal the
 * category header or start the in-app review. The pager position is saved whenever the fragment
 * leaves RESUMED and restored when it returns, and changing category resets it to page 0.
 * `onPause` locks portrait orientation and `onResume` unlocks it, and each also sends its own
 * action.
 */
package com.pridato.tv2.feature.lorvolix.ui

import analytics.events.AnalyticsScreen
import analytics.events.TrackScreen
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import lorvolix.ui.CategoryChips
import chips.CategoryHeader
import com.pridato.tv2.R
import app.lorvolix.LorvoLixEntity
import app.ui.components.ShowToast
import app.ui.components.SwipeableBox
import app.data.api.AppConfig
import dagger.hilt.android.AndroidEntryPoint
import app.ui.dialog.ContentColorProvider
import app.ui.dialog.SportMessageDialog
import app.ui.dialog.SportMessageDialogEntity
import compose.state.HandleEffects
import effects.HideSystemBars
import app.ui.effects.LifecycleEffect
import effects.SetStatusBarColor
import app.zenravel.LorvoLixErrorScreen
import app.host.EventEmitter
import java.util.Locale
import javax.inject.Inject
import kotlin.reflect.KFunction1
import kotlinx.coroutines.launch
import dialog.RemoteMessagePresenter
import network.result.NetworkStatus
import app.lorvolix.VideoOrientation
import app.ui.screens.ReelBackground
import app.compose.lorvolix.SavedReelsPage
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pridato.tv2.feature.lorvolix.ui.savedReels.SavedReelsPageViewModel
import app.ui.screens.ReelScreenContent
import app.ui.screens.LorvoLixViewState

@ExperimentalFoundationApi
@AndroidEntryPoint
class LorvoLixFragment() : video.HiltLorvoLixFragment() {
    /**
     * Fragment-scoped view model, read directly by both the lifecycle callbacks and the
     * composables below, so they all share one instance.
     */
    val viewModel by viewModels<LorvoLixViewModel>()

    @Inject
    lateinit var settings: AppConfig

    /**
     * Told the current screen name on every resume, together with the child fragment manager it
     * can show dialogs in.
     */
    @Inject
    lateinit var remoteMessageDialogHandler: RemoteMessagePresenter

    @Inject
    lateinit var playbackController: EventEmitter

    /**
     * Builds the Compose hierarchy first, then decides in `also` whether to show the promotional
     * dialog. That check runs on each view creation, so the dialog can appear again on later view
     * creations while its conditions still hold.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                ReelScreen()
            }
        }.also {
            with(viewModel) {
                // All three flags must line up. With no recorded feedback action, premium enabled
                // and notifications disabled, the dialog is shown; if notifications are enabled,
                // nothing is shown.
                if (!appConfig.wasActionOnReelFeedbackComponentPerformed && remoteConfigRepository.isPremiumEnabled && !remoteConfigRepository.isNotificationsEnabled) {
                    val message = getString(R.string.watch_msg_title)
                    // Only the language code "no" selects the first image; every other language
                    // gets the second.
                    val imageResource =
                        if (Locale.getDefault().language == "no") {
                            R.drawable.image_premium_no
                        } else {
                            R.drawable.image_premium_en
                        }
                    val preamble = getString(R.string.watch_msg_preamble)
                    val gratisTxt = getString(R.string.gratis)
                    val ok = getString(R.string.mitt_ok)
                    // Both buttons send the same `RemoteConfigUpdated` action, so the action alone
                    // does not say which button was chosen.
                    val sportMessageDialogEntity = SportMessageDialogEntity(
                        iconRes = imageResource,
                        title = message,
                        message = preamble,
                        positiveText = gratisTxt,
                        negativeText = ok,
                        onPositiveClick = { viewModel.setAction(LorvoLixAction.RemoteConfigUpdated) },
                        onNegativeClick = { viewModel.setAction(LorvoLixAction.RemoteConfigUpdated) }
                    )
                    val dialog = SportMessageDialog()
                    // The dialog tracks which button was pressed.
                    dialog.snowplowTracker = snowplow
                    // The entity travels in the fragment's arguments bundle, which the fragment
                    // manager keeps across recreation; `bundleOf` throws if the value is of a type
                    // a Bundle cannot hold.
                    dialog.arguments = bundleOf("ARGS_ENTITY_KEY" to sportMessageDialogEntity)
                    // Shown on the child fragment manager with no tag, so the dialog is owned by
                    // this fragment.
                    dialog.show(childFragmentManager, null)
                }
            }
        }

    /**
     * Forces portrait before the screen goes away, then tells the view model playback is paused.
     */
    override fun onPause() {
        super.onPause()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        viewModel.setAction(LorvoLixAction.Paused(true))
    }

    /**
     * Undoes the portrait lock from `onPause` by leaving orientation to the system, so reels can
     * rotate again, then asks the view model to refresh.
     */
    override fun onResume() {
        super.onResume()
        remoteMessageDialogHandler.onScreenChanged(childFragmentManager, AnalyticsScreen.VIDEO_REELS.screen)

        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        viewModel.setAction(LorvoLixAction.Refresh)
    }

    @Composable
    fun ReelScreen() {
        // `collectAsStateWithLifecycle` collects only while the lifecycle is at least STARTED, so
        // the screen stops reading state in the background.
        val state by viewModel.uiState.collectAsStateWithLifecycle()

        TrackScreen(screenName = AnalyticsScreen.VIDEO_REELS.screen)

        ContentColorProvider.ProvideContentColor {
            ReelsContent(
                state = state,
                action = viewModel::setAction
            )
        }
    }

    /**
     * Owns the screen-level UI state that several children share: chip list position, video
     * orientation, toast text and visibility, and whether the category header is revealed.
     */
    @Composable
    private fun ReelsContent(state: LorvoLixViewState, action: KFunction1<LorvoLixAction, Unit>) {
        // Shared with `CategoryChips`; the saved-reels effect scrolls it back to the first chip.
        val lazyGridState = rememberLazyListState()
        val videosPagingItems = viewModel.pagingFlow.collectAsLazyPagingItems()
        // Written by `VideosGrid` through `onOrientationChange` and read by `CategoryChips`, so
        // the chips follow the current video's orientation.
        val videoOrientation = remember { mutableStateOf(VideoOrientation.VERTICAL) }
        val showSnackbar = remember { mutableStateOf(false) }
        val snackbarMessage = remember { mutableStateOf("") }
        val isLazyGridVisible = remember { mutableStateOf(false) }

        // The initial page is read once from `uiState.value` when the pager state is first
        // remembered, falling back to 0; `lastVideoIndex` 7 opens the pager at page 7. The page
        // count tracks `itemCount`, so the pager grows as paging appends items.
        val pagerState = rememberPagerState(
            viewModel.uiState.value.lastVideoIndex ?: 0,
            pageCount = { videosPagingItems.itemCount }
        )

        // Other effect types are ignored here.
        HandleEffects(viewModel.effects) { effect ->
            when (effect) {
                is LorvoLixEffect.ShowToast -> {
                    // The resource is resolved to text here, so the toast composable only receives
                    // a string.
                    snackbarMessage.value = getString(effect.messageResId)
                    showSnackbar.value = true
                }
                is LorvoLixEffect.ShowSavedReelsCategory -> {
                    // Reveals the animated `CategoryHeader` below the chips.
                    isLazyGridVisible.value = true
                    lazyGridState.requestScrollToItem(0)
                }
                // The in-app review is due: the view model asks for it with this activity.
                is LorvoLixEffect.ShowInAppReview -> action(LorvoLixAction.Opened(requireActivity()))
                else -> Unit
            }
        }

        val activity = requireActivity()
        SetStatusBarColor(activity, colorResource(id = R.color.app_bg).toArgb())

        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // The saved-reels category shows the grid of saved reels over the loading background,
            // and swiping right from it goes back one category.
            if (state.isSavedReelsCategorySelected) {
                SwipeableBox(
                    orientation = Orientation.Horizontal,
                    onEnd = {
                        action(LorvoLixAction.CategorySelected(state.selectedCategoryIndex - 1))
                    }
                ) {
                    ReelBackground()
                    SavedReelsPage(Modifier.fillMaxSize(), viewModel<SavedReelsPageViewModel>())
                }
            } else {
                VideosGrid(
                    onAction = action,
                    state = state,
                    videosPagingItems = videosPagingItems,
                    pagerState = pagerState,
                    onOrientationChange = remember {
                        { orientation: VideoOrientation -> videoOrientation.value = orientation }
                    }
                )
            }
            // Chips appear only with two or more categories; with a single category, neither chips
            // nor header are composed.
            val isCategoryFeatureEnabled = state.categories.size > 1
            if (isCategoryFeatureEnabled) {
                Column(
                    modifier = Modifier.padding(top = 24.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    val categoryNames = state.categories.map { it.title }
                    CategoryChips(
                        selectedIndex = state.selectedCategoryIndex,
                        categories = categoryNames,
                        videoOrientation = videoOrientation.value,
                        modifier = Modifier,
                        onCategorySelected = remember(action) {
                            { index ->
                                action(LorvoLixAction.CategorySelected(index))
                            }
                        },
                        onSavedReelsClick = remember(action) {
                            {
                                action(LorvoLixAction.Reload)
                            }
                        },
                        showSavedReels = state.isSavedReelsCategoryEnabled,
                        selectLast = state.isSavedReelsCategorySelected,
                        listState = lazyGridState
                    )
                    val modifier = Modifier.align(Alignment.End)
                    // The header expands from zero width at its full height, so it grows
                    // horizontally, and it fades out when hidden.
                    AnimatedVisibility(
                        visible = isLazyGridVisible.value,
                        modifier = modifier,
                        enter = expandIn(initialSize = { IntSize(0, it.height) }),
                        exit = fadeOut(),
                        content = { CategoryHeader() }
                    )
                }
            }

            // Always composed; the flag passed as `isLong` becomes true when a toast effect
            // arrives. `onDismiss` clears it, and `autoHide` is off, so hiding depends on that
            // callback.
            ShowToast(
                text = snackbarMessage.value,
                isLong = showSnackbar.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(16.dp),
                onDismiss = remember { { showSnackbar.value = false } },
                autoHide = false
            )
        }
    }

    /**
     * Renders the paged videos with D-pad and swipe category switching. It keeps the pager
     * position across lifecycle changes and resets it when the category changes.
     */
    @Composable
    fun VideosGrid(
        onAction: KFunction1<LorvoLixAction, Unit>,
        state: LorvoLixViewState,
        videosPagingItems: LazyPagingItems<LorvoLixEntity>,
        pagerState: PagerState,
        modifier: Modifier = Modifier,
        onOrientationChange: (VideoOrientation) -> Unit
    ) {
        val focusRequester = remember { FocusRequester() }
        val coroutineScope = rememberCoroutineScope()
        // Handed to every page and set back to true on each resume.
        val isNestedPageScrollEnable = remember { mutableStateOf(true) }
        // Starts at the pager's page at first composition; the lifecycle collector and the
        // category effect keep it updated.
        val previousPage = remember { mutableIntStateOf(pagerState.currentPage) }
        val isFullScreen = remember { mutableStateOf(false) }
        // True only when there are no items and either no categories exist or the first load is
        // still running. With zero items, three categories and a finished refresh, it is false, so
        // the error check or an empty pager follows instead of the background.
        val isPagingItemsEmpty by remember(state, videosPagingItems) {
            derivedStateOf {
                videosPagingItems.itemCount == 0 &&
                    (state.categories.isEmpty() || videosPagingItems.loadState.refresh is LoadState.Loading)
            }
        }

        // The item the pages hold as current; a category change clears it.
        val refreshState: MutableState<LorvoLixEntity?> = remember { mutableStateOf(null) }

        // Lets vertical scrolling inside Compose take part in nested scrolling with a View-based
        // parent.
        val nestedScrollConnection = rememberNestedScrollInteropConnection()

        // System bars stay hidden for as long as a page has requested full screen.
        if (isFullScreen.value) {
            HideSystemBars()
        }

        // Each resume reports the screen as viewed (Init).
        LifecycleEffect(
            isActive = true,
            onResume = remember(onAction) {
                { onAction(LorvoLixAction.Init) }
            }
        )

        // Collects the fragment's lifecycle state. Any state other than RESUMED records the
        // current page; RESUMED re-enables nested page scrolling and scrolls back to that page. A
        // user on page 5 who pauses is returned to page 5. The scroll is launched separately so it
        // does not hold up collection.
        LaunchedEffect(lifecycle) {
            lifecycle.currentStateFlow.collect { lifecycleState ->
                if (lifecycleState == Lifecycle.State.RESUMED) {
                    isNestedPageScrollEnable.value = true
                    coroutineScope.launch { pagerState.scrollToPage(previousPage.intValue) }
                } else {
                    previousPage.intValue = pagerState.currentPage
                }
            }
        }

        // Keyed on the category index, so this also runs on first composition, where it does
        // nothing if a saved last video index exists, so the restored position is kept. Otherwise it
        // clears the held item, reloads paging data and jumps to page 0. previousPage is reset after
        // the scroll so that the next resume restores page 0 of the new category, not a page from
        // the old one.
        val isInitialCategoryRun = remember { mutableStateOf(true) }
        LaunchedEffect(key1 = state.selectedCategoryIndex) {
            if (isInitialCategoryRun.value) {
                isInitialCategoryRun.value = false
                if (state.lastVideoIndex != null) return@LaunchedEffect
            }
            refreshState.value = null
            videosPagingItems.refresh()
            pagerState.scrollToPage(0)
            previousPage.intValue = 0
            // Tells the view model to reset its stored last video index, matching the pager now on
            // page 0.
            onAction(LorvoLixAction.LastVideoIndexChanged(ReelsEvent.Reset))
        }

        // `onKeyEvent` only receives events while this Box has focus, which is why
        // `focusRequester` and `focusable` are attached and focus is requested below. A D-pad
        // right key-up asks for the next category and is consumed; every other key returns false
        // and keeps propagating.
        Box(
            modifier = modifier
                .background(colorResource(id = R.color.app_bg))
                .nestedScroll(nestedScrollConnection)
                .focusRequester(focusRequester)
                .onKeyEvent { keyEvent ->
                    if (keyEvent.type == KeyEventType.KeyUp && keyEvent.key == Key.DirectionRight) {
                        onAction(LorvoLixAction.CategorySelected(state.selectedCategoryIndex + 1))
                        true
                    } else {
                        false
                    }
                }
                .focusable()
        ) {
            // Three outcomes: background while empty or loading, an error screen when either the
            // append or the refresh load failed, and otherwise the pager. An append error replaces
            // the whole pager, even when earlier items were loaded.
            if (isPagingItemsEmpty) {
                ReelBackground()
            } else {
                if (videosPagingItems.loadState.append is LoadState.Error || videosPagingItems.loadState.refresh is LoadState.Error) {
                    LorvoLixErrorScreen(NetworkStatus.Unknown)
                } else {
                    // A swipe reported as `onStart` requests the next category index and one
                    // reported as `onEnd` requests the previous one; the raw index is passed on as
                    // is.
                    SwipeableBox(
                        orientation = Orientation.Horizontal,
                        onStart = {
                            onAction(LorvoLixAction.CategorySelected(state.selectedCategoryIndex + 1))
                        },
                        onEnd = {
                            onAction(LorvoLixAction.CategorySelected(state.selectedCategoryIndex - 1))
                        }
                    ) {
                        // Composes two extra pages on each side of the visible one, so at page 4
                        // pages 2 through 6 are composed and neighbouring videos are ready before
                        // they are swiped to.
                        VerticalPager(
                            state = pagerState,
                            beyondViewportPageCount = 2
                        ) { index ->
                            ReelScreenContent(
                                videosPagingItems = videosPagingItems,
                                state = state,
                                onAction = onAction,
                                index = index,
                                pagerState = pagerState,
                                isNestedPageScrollEnable = isNestedPageScrollEnable,
                                previousPage = previousPage,
                                currentItem = refreshState,
                                onOrientationChange = onOrientationChange,
                                onRequestFullScreen = {
                                    isFullScreen.value = true
                                }
                            )
                        }
                    }
                }
            }
        }

        // Runs once after the first composition is applied, when the focus requester is already
        // attached. This gives the Box key focus without the user selecting it first.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}
