package app.host

import android.content.res.Resources
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Для подчеркиваний используем нижеописанный спан.
 * Цвет и толщина задаются через скрытый метод setUnderlineText; если он недоступен,
 * используется обычное подчеркивание.
 */
class ColoredUnderlineSpan(val color: Int) : CharacterStyle(), UpdateAppearance {
    val thicknessDp: Int = 2

    override fun updateDrawState(textPaint: TextPaint) {
        try {
            // Hidden method looked up by reflection; any failure falls back below.
            val setUnderlineText = TextPaint::class.java.getMethod("setUnderlineText", Integer.TYPE, java.lang.Float.TYPE)
            // Thickness is converted to pixels: 2dp at density 3.0 gives 6.
            setUnderlineText.invoke(textPaint, color, (thicknessDp * Resources.getSystem().displayMetrics.density).toInt())
        } catch (e: Exception) {
            // Fallback underline uses the paint's own color and thickness.
            textPaint.isUnderlineText = true
        }
    }
}
