package lorvolix.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import allera.clickableWithSource

@Composable
fun ItemColumn(
    modifier: Modifier = Modifier,
    onSponsorClick: () -> Unit = {},
    onSoundToggle: () -> Unit = {},
    onReelClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Icons start from a fresh modifier, so anything the column's modifier sets, such as size or padding,
        // does not apply to the icons.
        val iconModifier = Modifier
        PreviewSponsorIcon(iconModifier.clickableWithSource(onSponsorClick), false)
        ReelIcon(iconModifier.clickableWithSource(onReelClick))
        SoundToggle(false, iconModifier.clickableWithSource(onSoundToggle))
    }
}
