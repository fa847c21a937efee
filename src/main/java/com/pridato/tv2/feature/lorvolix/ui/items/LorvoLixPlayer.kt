/*
 * Shows one short vertical video page: it loads the reel's playback info through a per-video page
 * view model, builds an ExoPlayer once that info arrives, and draws it with a progress bar,
 * overlay and sponsor item. The player lives in Compose state, and its changes drive several keyed
 * effects: reporting the player to the caller, play or pause when the page becomes current or not,
 * keeping the screen on, and ending playback. Gestures on the video toggle playback on tap and
 * pause while held. The wasPlaying flag is shared by the hold gesture and the lifecycle
 * stop/resume handlers. Page-level effects such as save toasts, sign-in prompts and sharing come
 * back from the page view model and are handled here.
 */
package com.pridato.tv2.feature.lorvolix.ui.items

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.widget.Toast
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixAction
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixViewModel
import com.pridato.tv2.feature.lorvolix.ui.ReelsEvent
import com.pridato.tv2.R
import app.compose.lorvolix.ReelOverlay
import app.lorvolix.LorvoLixEntity
import app.lorvolix.VideoOrientation
import app.ui.screens.ReelBackground
import app.zenravel.LorvoLixErrorScreen
import app.zenravel.LorvoLixPlayerSetup
import compose.state.HandleEffects
import lorvolix.ui.AnimatePlayPauseState
import lorvolix.ui.SmoothLinearProgressIndicator
import lorvolix.ui.SponsorItem
import dialogs.ReelPromptDialog
import app.ui.effects.LifecycleEffect
import app.zenravel.LorvoLixPageViewState
import network.result.NetworkStatus
import reelscreen.SeekDirection as SwipeDirection
import app.player.BasePlayerProvider
import app.player.PlayerType
import app.player.PooledPlayerProvider
import app.player.SimplePlayerProvider
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Thin entry point that forwards every argument to LorvoLixPlayerContent, leaving both view models
 * at their defaults; loopPlayback is passed by name because the two view model parameters sit
 * before it.
 */
@UnstableApi
@Composable
fun LorvoLixPlayer(
    lorvoLix: LorvoLixEntity,
    isCurrentPage: Boolean,
    modifier: Modifier,
    canTogglePlayback: Boolean,
    isMuted: Boolean,
    keepScreenOnListener: (Boolean) -> Unit,
    action: (LorvoLixAction) -> Unit,
    onPlaybackEnded: () -> Unit,
    swipeDirection: SwipeDirection,
    swipeCompleted: Boolean?,
    onPlayerPrepared: (ExoPlayer) -> Unit,
    onPlayerChanged: (ExoPlayer?) -> Unit,
    loopPlayback: Boolean
) {
    LorvoLixPlayerContent(
        lorvoLix, isCurrentPage, modifier, canTogglePlayback, isMuted, keepScreenOnListener, action,
        onPlaybackEnded, swipeDirection, swipeCompleted, onPlayerPrepared, onPlayerChanged,
        loopPlayback = loopPlayback
    )
}

@Suppress("LongMethod")
@UnstableApi
@Composable
fun LorvoLixPlayerContent(
    lorvoLix: LorvoLixEntity,
    isCurrentPage: Boolean,
    modifier: Modifier,
    canTogglePlayback: Boolean,
    isMuted: Boolean,
    keepScreenOnListener: (Boolean) -> Unit,
    action: (LorvoLixAction) -> Unit,
    onPlaybackEnded: () -> Unit,
    swipeDirection: SwipeDirection,
    swipeCompleted: Boolean?,
    onPlayerPrepared: (ExoPlayer) -> Unit,
    onPlayerChanged: (ExoPlayer?) -> Unit,
    lorvoLixViewModel: LorvoLixViewModel = viewModel(),
    pageViewModel: LorvoLixPageViewModel = hiltViewModel(key = lorvoLix.videoId),
    loopPlayback: Boolean = false
) {
    val context = LocalContext.current
    val playerProvider: BasePlayerProvider = remember {
        val playerType = PlayerType.REELS_PAGER
        when (playerType) {
            PlayerType.REELS_PAGER -> PooledPlayerProvider(context)
            PlayerType.SAVED_REELS -> SimplePlayerProvider(context)
        }
    }
    val reelsState = lorvoLixViewModel.uiState.collectAsStateWithLifecycle()
    // derivedStateOf means readers recompose only when the overlay flag itself flips, not on every
    // other change to the shared reels state.
    val showOverlay = remember { derivedStateOf { reelsState.value.isOverlayVisible } }
    // The page view model's state is always a LorvoLixPageViewState (its createInitialState).
    @Suppress("UNCHECKED_CAST")
    val pageState = pageViewModel.uiState.collectAsStateWithLifecycle() as State<LorvoLixPageViewState>
    val player = remember { mutableStateOf<ExoPlayer?>(null) }

    // Playback state of the current player; null while no player exists
    val currentPlayer = player.value
    val playbackState: PlaybackState? = if (currentPlayer == null) {
        null
    } else {
        // Keyed on the player, so each new player starts over at Loading instead of inheriting the
        // last player's state.
        val playbackStateHolder = remember(currentPlayer) {
            mutableStateOf<PlaybackState>(PlaybackState.Loading)
        }
        // The listener's callback is the only writer of this holder.
        PlaybackStateListener(currentPlayer) { playbackStateHolder.value = it }
        playbackStateHolder.value
    }
    // Starts hidden; it is set to true below each time a Playing or Paused change is announced.
    val playPauseTransition = remember { MutableTransitionState(false) }
    val wasPlaying = remember { mutableStateOf(false) }
    val latestOnPlayerPrepared = rememberUpdatedState(onPlayerPrepared)
    val showLoginDialog = remember { mutableStateOf(false) }
    val lastAnnouncedState = remember { mutableStateOf<PlaybackState?>(null) }

    // The position falls back to 0 when no player exists yet. Times are reported in seconds.
    val reportSwipe: (SwipeDirection) -> Unit = { direction ->
        val positionSec = (player.value?.currentPosition ?: 0L) / 1000
        val durationSec = (player.value?.duration?.takeIf { it > 0 } ?: 0L) / 1000
        action(
            LorvoLixAction.LastVideoIndexChanged(
                ReelsEvent.Seek(
                    index = 0, // the player does not know its page; the pager fills it in
                    title = lorvoLix.title.orEmpty(),
                    direction = direction,
                    currentTime = positionSec,
                    duration = durationSec,
                    progress = if (durationSec > 0) 100 * positionSec / durationSec else 0,
                )
            )
        )
    }
    // Shows the given string resource as a short toast.
    val showMessage: (Int) -> Unit = { messageRes ->
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }
    // On a save change, the toast text depends on isLiked. A sign-in effect only opens the dialog
    // further down, and a share effect opens the share sheet. Every other effect is ignored.
    HandleEffects(pageViewModel.effects) { event ->
        when (event) {
            is ReelEffect.OnPageReelSaveChanged -> showMessage(if (event.isLiked) R.string.reel_saved else R.string.reel_removed)
            ReelEffect.DisplaySignInDialog -> showLoginDialog.value = true
            is ReelEffect.ShareReel -> shareReel(context, event.reelUrl)
            else -> Unit
        }
    }

    // Tells the caller about each player change, including the initial null.
    LaunchedEffect(player.value) {
        onPlayerChanged(player.value)
    }
    // Keyed on the video id, so the page reloads only when the reel itself changes, not on
    // recomposition.
    LaunchedEffect(lorvoLix.videoId) {
        pageViewModel.setAction(com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixAction.LoadReel(lorvoLix))
    }
    // The key is a two-element list, so the effect restarts when either flag flips. Opened is sent
    // only once playback info exists while this page is current.
    LaunchedEffect(listOf(pageState.value.playbackInfo != null, isCurrentPage)) {
        if (isCurrentPage && pageState.value.playbackInfo != null) {
            action(LorvoLixAction.LastVideoIndexChanged(ReelsEvent.Opened(lorvoLix)))
        }
    }
    // Muting sets the volume to 0 and unmuting to 1. Nothing happens if the player is not built
    // yet.
    LaunchedEffect(isMuted) {
        player.value?.volume = if (isMuted) 0f else 1f
    }
    // A new player is built each time media changes, and null media is ignored. The setup releases
    // the previous player and sets volume, repeat mode, playWhenReady and the media source before
    // publishing, so observers never see an unconfigured player.
    val orientationListener = rememberUpdatedState<(VideoOrientation) -> Unit> { }
    LaunchedEffect(pageState.value.playbackInfo) {
        // Nothing is built until playback info is present.
        pageState.value.playbackInfo ?: return@LaunchedEffect
        LorvoLixPlayerSetup(
            playerProvider, player, loopPlayback, !isMuted, isCurrentPage, context, lorvoLix, pageState,
            orientationListener
        ).setUp()
        // Reads the callback through rememberUpdatedState, so the newest onPlayerPrepared is
        // called even though this effect started earlier.
        player.value?.let { latestOnPlayerPrepared.value(it) }
    }
    LaunchedEffect(isCurrentPage) {
        // Changing pages before the player exists is ignored; the setup already receives
        // isCurrentPage.
        val activePlayer = player.value ?: return@LaunchedEffect
        if (isCurrentPage) {
            activePlayer.play()
        } else {
            activePlayer.pause()
            // A swipe is reported only when swipeCompleted is exactly true; null or false skip it.
            // The values used are the ones current when the page stopped being current. For
            // example, at 12000 ms of 48000 ms, reportSwipe sends currentTime 12, duration 48 and
            // progress 25. An unknown, non-positive duration gives duration 0 and progress 0.
            if (swipeCompleted == true) {
                reportSwipe(swipeDirection)
            }
        }
    }
    LaunchedEffect(playbackState) {
        // The screen stays on only while Playing. A null state, while no player exists, turns it
        // off.
        keepScreenOnListener(playbackState == PlaybackState.Playing)
        // Reads the player's own state, not the mapped one. On STATE_ENDED it sends Tracked with
        // false and then hands over to onPlaybackEnded.
        if (player.value?.playbackState == Player.STATE_ENDED) {
            action(LorvoLixAction.Tracked(lorvoLix, false))
            onPlaybackEnded()
        }
    }
    // Keyed on isCurrentPage, so the resume check always sees the current value. onStop saves
    // whether the player was playing. onResume restarts it only for the current page and only if
    // it had been playing.
    LifecycleEffect(
        key = isCurrentPage,
        onResume = {
            if (isCurrentPage && wasPlaying.value) {
                player.value?.play()
            }
        },
        onStop = {
            wasPlaying.value = player.value?.isPlaying == true
            player.value?.pause()
        }
    )
    // Releases whichever player is held when the page leaves composition.
    LifecycleEffect(
        key = true,
        onDispose = { player.value?.release() }
    )

    if (showLoginDialog.value) {
        val title = stringResource(2132017836)
        val message = stringResource(2132017834)
        val buttonText = stringResource(2132017835)
        val icon = painterResource(2131230848)
        // Both buttons start the portal log-in, which also offers creating an account.
        val openLogin = {
            (context.findActivity() as? FragmentActivity)?.let {
                pageViewModel.setAction(com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixAction.OpenLogin(it))
            }
        }
        ReelPromptDialog(
            onDismissRequest = { showLoginDialog.value = false },
            onConfirm = {
                showLoginDialog.value = false
                openLogin()
            },
            onSecondary = {
                showLoginDialog.value = false
                openLogin()
            },
            title = title,
            message = message,
            buttonText = buttonText,
            icon = icon
        )
    }

    Box(modifier = modifier.fillMaxSize()) {
        // A playback error or a page load error replaces the video with the error screen.
        if (playbackState !is PlaybackState.Error && pageState.value.error == null) {
            // While loading, or before a player exists, only the background is drawn.
            if (playbackState != PlaybackState.Loading && player.value != null) {
                val interactionSource = remember { MutableInteractionSource() }
                val clickableModifier = Modifier.fillMaxSize().clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // Taps toggle playback only on the current page and only when the caller
                    // allows toggling.
                    if (canTogglePlayback && isCurrentPage) {
                        player.value?.let { if (it.isPlaying) it.pause() else it.play() }
                    }
                }
                val onHold: () -> Unit = {
                    wasPlaying.value = player.value?.isPlaying == true
                    player.value?.pause()
                }
                val onRelease: () -> Unit = {
                    if (wasPlaying.value) {
                        player.value?.play()
                    }
                }
                // Pauses playback while the video is pressed and held
                val playerModifier = clickableModifier.then(
                    Modifier.pointerInput(Unit) {
                        awaitEachGesture {
                            // requireUnconsumed is false, so the hold is still detected alongside
                            // the clickable's own handling of the same press.
                            awaitFirstDown(requireUnconsumed = false)
                            // withTimeoutOrNull yields true if the finger lifts, or the gesture is
                            // cancelled, within the long-press timeout. It yields null if the
                            // timeout passes first, which counts as a hold.
                            val releasedEarly = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
                                waitForUpOrCancellation()
                                true
                            }
                            if (releasedEarly == null) {
                                onHold()
                                // Consuming the release keeps a hold from also counting as a tap
                                // that would toggle playback again.
                                waitForUpOrCancellation()?.consume()
                                onRelease()
                            }
                        }
                    }
                )
                // The factory builds the view once, with its built-in controls off because this
                // code handles the gestures. The update block re-attaches whenever player.value
                // changes.
                AndroidView(
                    factory = { PlayerView(context).apply { useController = false } },
                    modifier = playerModifier,
                    update = { view -> view.player = player.value }
                )
                // lastAnnouncedState makes Tracked fire once per change between Playing
                // and Paused. Any other state leaves it untouched, so going from Playing to
                // Loading and back to Playing announces nothing new.
                if (isCurrentPage && lastAnnouncedState.value != playbackState) {
                    // Loading, Error and null are never announced, so they cannot change
                    // lastAnnouncedState.
                    if (playbackState == PlaybackState.Playing || playbackState == PlaybackState.Paused) {
                        lastAnnouncedState.value = playbackState
                        action(LorvoLixAction.Tracked(lorvoLix, playbackState == PlaybackState.Playing))
                        // Each announced change flashes the play/pause icon, which then hides itself.
                        playPauseTransition.targetState = true
                    }
                }
                if (isCurrentPage && (playbackState == PlaybackState.Playing || playbackState == PlaybackState.Paused)) {
                    AnimatePlayPauseState(
                        playPauseTransition,
                        if (playbackState == PlaybackState.Playing) PlayerEvent.Playing else PlayerEvent.Paused
                    )
                }
                // The zIndex keeps the progress bar drawn above the player view.
                SmoothLinearProgressIndicator(
                    player.value,
                    Modifier.zIndex(1f).align(Alignment.BottomCenter).fillMaxWidth(),
                    Color.White
                )
            } else {
                ReelBackground()
            }
        } else {
            val pageError: NetworkStatus? = pageState.value.error
            // When only playback failed, the page has no error, so the screen falls back to
            // NetworkStatus.Unknown.
            LorvoLixErrorScreen(pageError ?: NetworkStatus.Unknown)
        }
        SponsorItem(
            Modifier.align(Alignment.BottomCenter).padding(horizontal = 16.dp, vertical = 20.dp),
            {
                ReelOverlayContent(
                    lorvoLix = lorvoLix,
                    pageState = pageState.value,
                    isMuted = isMuted,
                    isOverlayVisible = showOverlay.value,
                    onAction = action,
                    onRetry = {
                        pageViewModel.setAction(com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixAction.LoadReel(lorvoLix))
                    }
                )
            },
            14.sp,
            lorvoLix
        )
    }
}

/**
 * Passes every argument straight through to ReelOverlay.
 */
@Composable
private fun ReelOverlayContent(
    lorvoLix: LorvoLixEntity,
    pageState: LorvoLixPageViewState,
    isMuted: Boolean,
    isOverlayVisible: Boolean,
    onAction: (LorvoLixAction) -> Unit,
    onRetry: () -> Unit
) {
    ReelOverlay(
        lorvoLix = lorvoLix,
        pageState = pageState,
        isMuted = isMuted,
        isOverlayVisible = isOverlayVisible,
        onAction = onAction,
        onRetry = onRetry
    )
}

/** Opens the system share sheet with the reel's link as plain text. */
private fun shareReel(context: Context, reelUrl: String) {
    // ACTION_SEND with text/plain lets any app that accepts plain text receive the link.
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_TEXT, reelUrl)
        type = "text/plain"
    }
    context.startActivity(Intent.createChooser(sendIntent, null))
}

/**
 * Walks the ContextWrapper chain down to the first Activity. It returns null if it reaches a
 * context that is neither an Activity nor a wrapper.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
