package configresolver

import android.content.Context
import android.os.Parcelable
import androidx.annotation.StyleRes
import kotlinx.parcelize.Parcelize
import rr.RadioComponentHolder
import wr.RadioComponentImpl

/**
 * The radio screen's configuration, from the radio component the app set up.
 */
object RadioConfigResolver {
    @Parcelize
    data class RadioConfig(@StyleRes val themeRes: Int) : Parcelable

    fun resolve(context: Context): RadioConfig {
        val component = RadioComponentHolder.component as RadioComponentImpl
        return RadioConfig(themeRes = component.uiConfigParams.themeRes)
    }
}
