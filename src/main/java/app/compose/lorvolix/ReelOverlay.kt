/*
 * Draws a fading column of reel controls and sends each tap to one of three places: the page view
 * model (save, share), the screen's onAction (sound), or local state (sponsor). The retry button
 * is the only control that depends on a load error.
 */
package app.compose.lorvolix

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import allera.clickableWithSource
import app.lorvolix.LorvoLixEntity
import app.zenravel.LorvoLixPageViewState
import app.zenravel.ReelActions
import app.zenravel.ToggleItemAction
import com.pridato.tv2.R
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixAction
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixPageViewModel
import lorvolix.ui.IconImage

/**
 * The buttons over a reel: save (dimmed while the reel is not saved), share, and the action column
 * (sponsor, reel icon, sound). Save and share go to the reel's page view model, the one its player
 * uses (same key); the sound button asks the screen to toggle the sound. While the page failed to
 * load, a retry button is shown as well.
 */
@Composable
fun ReelOverlay(
    lorvoLix: LorvoLixEntity,
    pageState: LorvoLixPageViewState,
    isMuted: Boolean,
    isOverlayVisible: Boolean,
    onAction: (LorvoLixAction) -> Unit,
    onRetry: () -> Unit,
    pageViewModel: LorvoLixPageViewModel = hiltViewModel(key = lorvoLix.videoId),
) {
    // Wrapping pageState in State lets ToggleItemAction read the newest page state at tap time,
    // not the value from the composition it was built in.
    val currentPageState = rememberUpdatedState(pageState)
    // This is remembered outside AnimatedVisibility, so the sponsor toggle keeps its value while
    // the overlay is hidden and shown again. It is lost only when ReelOverlay itself leaves
    // composition.
    var showSponsor by remember { mutableStateOf(false) }

    // When isOverlayVisible turns false, the column fades out and then leaves composition.
    AnimatedVisibility(visible = isOverlayVisible, enter = fadeIn(), exit = fadeOut()) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Reads pageState directly because the check runs during composition, which recomposes
            // whenever pageState changes.
            if (pageState.error != null) {
                TextButton(onClick = onRetry) { Text(text = stringResource(R.string.reel_retry)) }
            }
            // Full opacity marks a saved reel; 0.5 marks an unsaved one.
            IconImage(
                modifier = Modifier
                    .alpha(if (pageState.isFavourite) 1f else 0.5f)
                    .clickableWithSource(ToggleItemAction(pageViewModel, lorvoLix, currentPageState)),
                painter = painterResource(R.drawable.ic_bookmark),
                contentDescription = stringResource(R.string.reel_save),
            )
            IconImage(
                modifier = Modifier.clickableWithSource {
                    // The fully qualified name picks the items package's LorvoLixAction, which the
                    // page view model takes. The imported ui-package LorvoLixAction goes to
                    // onAction instead.
                    pageViewModel.setAction(
                        com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixAction.OnShareGoal(lorvoLix, null)
                    )
                },
                painter = painterResource(R.drawable.ic_share),
                contentDescription = stringResource(R.string.reel_share),
            )
            // SoundToggled carries the opposite of the current state. For example, muted (isMuted
            // true) sends enabled = true, and unmuted sends false. Icon taps do nothing.
            ReelActions(
                soundOn = !isMuted,
                showSponsor = showSponsor,
                onSponsorClick = { showSponsor = !showSponsor },
                onSoundClick = { onAction(LorvoLixAction.SoundToggled(enabled = isMuted)) },
                onIconClick = { },
            )
        }
    }
}
