package radiocore

import androidx.annotation.ColorRes
import androidx.annotation.StyleRes

/**
 * The app's look for the radio: the radio screen's theme (0 keeps the manifest theme) and the
 * colours of the radio widgets (a null colour keeps the layout's own).
 */
class RadioUiConfigParams(
    @StyleRes val themeRes: Int = 0,
    private val colors: Colors = Colors(),
) {
    fun colors(): Colors = colors

    data class Colors(
        @ColorRes val channelInfoBackground: Int? = null,
        @ColorRes val channelNameColor: Int? = null,
        @ColorRes val programTitleColor: Int? = null,
        @ColorRes val fabBackgroundTint: Int? = null,
        @ColorRes val fabRippleColor: Int? = null,
    )
}
