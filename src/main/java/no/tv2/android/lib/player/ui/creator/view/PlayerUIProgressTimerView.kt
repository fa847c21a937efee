/*
 * Shows playback time as text that takes its format from the TimerType given at construction.
 * Through TimerDisplay, each updateTime call replaces the text with timerType.format applied to
 * progress, duration and the showHours flag. The text style and white colour come from resources
 * at construction.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.pridato.tv2.R
import timer.TimerTypes
import progress.TimerDisplay

class PlayerUIProgressTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val timerType: TimerTypes.TimerType = TimerTypes.TimerType.Default
) : AppCompatTextView(context, attrs, defStyleAttr), TimerDisplay {

    init {
        val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Focusable only while an accessibility service is on, so screen readers can reach the
        // time without adding a focus stop for other users.
        isFocusable = accessibilityManager.isEnabled
        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_TV2BrandingComponents_Small_Bold)
        this.setTextColor(ContextCompat.getColor(context, R.color.branding_white))
        // Placeholder shown until the first updateTime call.
        this.text = "--:--"
    }

    override fun updateTime(progress: Int, duration: Int, showHours: Boolean) {
        this.text = timerType.format(progress, duration, showHours)
    }
}
