/*
 * Stacks three tappable reel controls top to bottom, 8dp apart and start-aligned, each wired to
 * its own click callback through clickableWithSource.
 */
package app.zenravel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import allera.clickableWithSource
import lorvolix.ui.PreviewSponsorIcon
import lorvolix.ui.ReelIcon
import lorvolix.ui.SoundToggle

/**
 * Column de acciones laterales (sponsor, icono, sonido).
 */
@Composable
fun ReelActions(
    modifier: Modifier = Modifier,
    soundOn: Boolean,
    showSponsor: Boolean,
    onSponsorClick: () -> Unit,
    onSoundClick: () -> Unit,
    onIconClick: () -> Unit
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        // The sponsor icon is marked selected while showSponsor is true; the caller owns that flag
        // and must change it for the icon to update.
        PreviewSponsorIcon(
            modifier = Modifier.clickableWithSource(onSponsorClick),
            isSelected = showSponsor
        )

        ReelIcon(
            Modifier.clickableWithSource(onIconClick)
        )
        // The toggle only reflects soundOn; tapping it calls onSoundClick, and the display changes
        // once the caller passes a new value.
        SoundToggle(
            modifier = Modifier.clickableWithSource(onSoundClick), isSoundOn = soundOn
        )
    }
}
