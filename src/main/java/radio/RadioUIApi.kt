/*
 * Starts RadioActivity and flattens a RadioFollowUIConfig into intent extras, one extra per field,
 * under the keys in the companion object.
 */
package radio

import android.app.Activity
import android.content.Intent
import javax.inject.Inject
import no.tv2.android.lib.radioui.RadioActivity

/**
 * Opens the radio library's screen from another screen of the app.
 */
class RadioUIApi @Inject constructor() {

    fun showRadio(activity: Activity, config: RadioFollowUIConfig) {
        // Each field is stored under its own key, with its own type: an Int, a Long and two
        // Booleans.
        val intent = Intent(activity, RadioActivity::class.java)
            .putExtra(EXTRA_THEME, config.theme)
            .putExtra(EXTRA_FROM, config.from)
            .putExtra(EXTRA_SHOW_FOLLOW_BUTTON, config.showFollowButton)
            .putExtra(EXTRA_AUDIO_ONLY, config.audioOnly)
        activity.startActivity(intent)
    }

    /**
     * These keys are public constants, so code reading the intent can use the same strings.
     */
    companion object {
        const val EXTRA_THEME = "radio.theme"
        const val EXTRA_FROM = "radio.from"
        const val EXTRA_SHOW_FOLLOW_BUTTON = "radio.showFollowButton"
        const val EXTRA_AUDIO_ONLY = "radio.audioOnly"
    }
}
