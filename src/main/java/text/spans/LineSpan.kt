/*
 * A span that draws its own text range in one color and underlines it in another with a 3-pixel
 * line below the baseline. getDrawable is null because draw is overridden, and getSize reports
 * just the measured text width.
 */
package text.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

class LineSpan(
    private val lineColor: Int,
    private val textColor: Int
) : DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {

    override fun getDrawable(): Drawable? = null

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val width = paint.measureText(text.subSequence(start, end).toString()).toInt()
        val maxBottomHeight = (paint.textSize * BOTTOM_LINE_RATIO).toInt()

        // The line sits at most a third of the text size below the baseline, and never below the
        // span's bottom. For 30px text with bottom 6px below y, the gap is min(10, 6) = 6.
        val bottomLineHeight = if ((bottom - y) >= maxBottomHeight) maxBottomHeight else (bottom - y)

        paint.color = lineColor
        paint.strokeWidth = 3f

        // Subtracting half the 3px stroke keeps the whole line above that limit.
        canvas.drawLine(x, y + bottomLineHeight -1.5f, x + width, y + bottomLineHeight - 1.5f, paint)

        paint.color = textColor
        canvas.drawText(text.subSequence(start, end).toString(), x, y.toFloat(), paint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        return paint.measureText(text, start, end).toInt()
    }

    companion object {
        // Largest gap between baseline and line, relative to the text size
        private const val BOTTOM_LINE_RATIO = 1.0 / 3
    }

}
