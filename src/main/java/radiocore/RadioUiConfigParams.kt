package radiocore

import androidx.annotation.ColorRes

/**
 * The app's colours for the radio widgets; a null colour keeps the layout's own.
 */
class RadioUiConfigParams(private val colors: Colors = Colors()) {
    fun colors(): Colors = colors

    data class Colors(
        @ColorRes val channelInfoBackground: Int? = null,
        @ColorRes val channelNameColor: Int? = null,
        @ColorRes val programTitleColor: Int? = null,
        @ColorRes val fabBackgroundTint: Int? = null,
        @ColorRes val fabRippleColor: Int? = null,
    )
}
