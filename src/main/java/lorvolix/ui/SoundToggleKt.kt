package lorvolix.ui

import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

@Composable
fun SoundToggle(isSoundOn: Boolean, modifier: Modifier) {
    IconImage(
        modifier = modifier,
        icon = painterResource(
            if (isSoundOn) {
                R.drawable.volume_off
            } else {
                R.drawable.volume_on
            }
        ),
        description = "Turn sound ${
            if (isSoundOn) {
                "off"
            } else {
                "on"
            }
        }"
    )
}

/**
 * Mute returns false, volume up or down returns true, and any other key keeps isSoundOn.
 */
fun handleVolumeKey(event: KeyEvent, isSoundOn: Boolean): Boolean {
    var result = isSoundOn
    if (event.keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || event.keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
        if (event.keyCode != KeyEvent.KEYCODE_VOLUME_MUTE) {
            result = true
        } else {
            result = false
        }
    }
    return result
}
