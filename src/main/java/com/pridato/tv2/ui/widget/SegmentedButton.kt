package com.pridato.tv2.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pridato.tv2.R
import app.debounce.setOnDebouncedClickListener

/**
 * A selector with up to three segments whose titles come from styled XML attributes. The
 * constructor reads the titles, inflates three buttons and wires debounced clicks that report a
 * title index. setButtonTitles then sets each button's visibility, text and selected state for
 * one, two or more titles. The selected button follows initiallySelectedTitleIndex.
 */
class SegmentedButton : LinearLayout {

    /**
     * Receives the index of the clicked title, not the button's position.
     */
    var onClickListener: ButtonSelectionListener? = null
    /**
     * A 0-based title index. It takes effect only on the next setButtonTitles call.
     */
    var initiallySelectedTitleIndex: Int = 0
    private val buttonIds = listOf(R.id.button1,R.id.button2, R.id.button3)
    private val buttonTitles = arrayListOf<String>()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)  {

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.themeAttrs,
            0, 0
        ).apply {
            try {
                // The first title is always present, the other two only when set
                buttonTitles.add(getString(R.styleable.themeAttrs_theme_button_title1) ?: "")
                getString(R.styleable.themeAttrs_theme_button_title2)?.let {
                    buttonTitles.add(it)
                }
                getString(R.styleable.themeAttrs_theme_button_title3)?.let {
                    buttonTitles.add(it)
                }
            } finally {
                // Recycling in finally releases the TypedArray even if reading a title throws.
                recycle()
            }
        }

        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        inflate(context, R.layout.section_segmented_button, this)

        buttonIds.forEachIndexed { index, buttonId ->
            findViewById<View>(buttonId).setOnDebouncedClickListener {
                // The button's position in buttonIds is mapped to the title's index. With two
                // titles, the second title sits on the third button, so clicking it reports 1.
                onClickListener?.onTitleSelected(if (buttonTitles.size == 2 && index == 2) 1 else index)
                // Titles are reapplied after the listener runs. If the listener changed
                // initiallySelectedTitleIndex, that choice is shown; otherwise the earlier
                // selection returns.
                setButtonTitles(buttonTitles)
            }
        }

        setButtonTitles(buttonTitles)
    }

    fun setButtonTitles(buttonTitles: List<String>) {
        when (buttonTitles.size) {
            // A single title is always selected, whatever initiallySelectedTitleIndex holds. The
            // other buttons keep their visibility from the layout.
            1 -> {
                findViewById<View>(buttonIds[0]).visibility = VISIBLE
                findViewById<TextView>(buttonIds[0]).text = buttonTitles[0]
                findViewById<TextView>(buttonIds[0]).isSelected = true
            }
            // With two titles the middle button is hidden and the outer buttons are used. For
            // ["A","B"], button1 shows "A" and button3 shows "B".
            2 -> {
                findViewById<TextView>(buttonIds[0]).isSelected = initiallySelectedTitleIndex == 0
                findViewById<View>(buttonIds[0]).visibility = VISIBLE
                findViewById<TextView>(buttonIds[0]).text = buttonTitles[0]
                findViewById<View>(buttonIds[1]).visibility = GONE
                findViewById<TextView>(buttonIds[1]).isSelected = false
                findViewById<View>(buttonIds[2]).visibility = VISIBLE
                findViewById<TextView>(buttonIds[2]).isSelected = 1 == initiallySelectedTitleIndex
                findViewById<TextView>(buttonIds[2]).text = buttonTitles[1]
            }
            else -> {
                // With three titles, index 2 in initiallySelectedTitleIndex selects button3. Only
                // the first three titles are shown.
                buttonIds.forEachIndexed { index, buttonId ->
                    findViewById<TextView>(buttonId).isSelected = index == initiallySelectedTitleIndex
                    findViewById<TextView>(buttonId).visibility = VISIBLE
                    findViewById<TextView>(buttonId).text = buttonTitles[index]
                }
            }
        }
    }

    interface ButtonSelectionListener {
        fun onTitleSelected(index: Int)
    }
}
