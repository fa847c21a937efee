/*
 * Renders one summary-header button in four styles: finished, scheduled, live and stream. The view
 * inflates its layout into itself, and every style change is written to one title TextView found
 * by id: its text, text color, left compound icon and background. The finished, scheduled and live
 * styles go through applyButtonStyle, which resets the icon. The stream style calls the private
 * setters directly so it can add the play icon. Styles can be switched any number of times, since
 * each call overwrites the title and the color.
 */
package com.pridato.tv2.ui.cycling.eventDetails.summary

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.pridato.tv2.R

class CyclingEventSummaryButton(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        // Inflating with this as parent makes the title TextView a child of this layout; if the
        // layout lacks that id, every setter below does nothing because of the safe calls.
        ViewGroup.inflate(context, R.layout.cycling_summary_button, this)
    }

    private fun setTitle(title: String) {
        findViewById<TextView>(R.id.cycling_summary_button_title)?.text = title
    }

    private fun setTitleColor(@ColorInt color: Int) {
        findViewById<TextView>(R.id.cycling_summary_button_title)?.setTextColor(color)
    }

    private fun setIcon(icon: Drawable) {
        findViewById<TextView>(R.id.cycling_summary_button_title)?.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
    }

    /**
     * Despite the name, the drawable becomes the title TextView's background, not this
     * ConstraintLayout's.
     */
    private fun setContainerBackgroundDrawable(drawable: Drawable) {
        findViewById<TextView>(R.id.cycling_summary_button_title)?.background = drawable
    }

    fun setFinishedButton() {
        applyButtonStyle(
                title = context.getString(R.string.event_done),
                backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.bg_cycling_summary_header_button_finished),
                titleColor = context.getColor(R.color.white)
        )
    }

    /**
     * The scheduled style has no fixed text, so a caller that passes none gets an empty title.
     */
    fun setScheduledButton(text: String = "") {
        applyButtonStyle(
                title = text,
                backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.bg_cycling_summary_header_button_scheduled),
                titleColor = context.getColor(R.color.dark)
        )
    }

    fun setLiveButton() {
        applyButtonStyle(
                backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.bg_cycling_summary_header_button_live),
                titleColor = context.getColor(R.color.white),
                title = context.getString(R.string.tv_status_text_live)
        )
    }

    /**
     * Only this style sets an icon; the other styles clear it when they are applied.
     */
    fun setStreamButton() {
        val title = context.getString(R.string.cycling_header_stream_button_title)
        val icon = ContextCompat.getDrawable(context, R.drawable.ic_play)
        val background = ContextCompat.getDrawable(context, R.drawable.bg_cycling_summary_header_button_stream)
        val titleColor = context.getColor(R.color.dark)
        setTitle(title)
        setTitleColor(titleColor)
        // When the drawable is missing, whatever background an earlier style applied stays in
        // place; the same holds in applyButtonStyle.
        background?.let { setContainerBackgroundDrawable(it) }
        icon?.let { setIcon(it) }
    }

    companion object {
        // The icon is applied to the button, and a null icon clears any previous one
        private fun CyclingEventSummaryButton.applyButtonStyle(
                title: String,
                titleColor: Int,
                backgroundDrawable: Drawable?,
                iconDrawable: Drawable? = null
        ) {
            setTitle(title)
            setTitleColor(titleColor)
            backgroundDrawable?.let { setContainerBackgroundDrawable(it) }
            findViewById<TextView>(R.id.cycling_summary_button_title)?.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null)
        }
    }
}
