/*
 * Sound controls for the UI. One is an icon whose drawable and description depend on the sound
 * flag. The other is a KeyEvent extension that turns volume keys into a new sound-enabled value.
 */
package lorvolix.ui

import com.pridato.tv2.R

import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

@Composable
fun SoundToggle(isSoundOn: Boolean, modifier: Modifier) {
    IconImage(
        modifier = modifier,
        painter = painterResource(
            if (isSoundOn) {
                R.drawable.volume_off
            } else {
                R.drawable.volume_on
            }
        ),
        contentDescription = "Turn sound ${
            if (isSoundOn) {
                "off"
            } else {
                "on"
            }
        }"
    )
}

/**
 * Mute returns false, volume up or down returns true, and any other key keeps soundEnabled.
 */
fun KeyEvent.handleVolumeKey(soundEnabled: Boolean): Boolean {
    val event = this
    var result = soundEnabled
    if (event.keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || event.keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
        if (event.keyCode != KeyEvent.KEYCODE_VOLUME_MUTE) {
            result = true
        } else {
            result = false
        }
    }
    return result
}
