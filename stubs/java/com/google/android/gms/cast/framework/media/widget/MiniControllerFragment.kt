/*
 * Stand-in for Google Cast (play-services-cast-framework, media.widget.MiniControllerFragment), which
 * the registry does not serve. Only what the app calls: a small controller bar with three button
 * slots, reachable through getButtonImageViewAt(index). With no cast session here the bar stays
 * hidden.
 */
package com.google.android.gms.cast.framework.media.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment

open class MiniControllerFragment : Fragment() {
    private val buttons = ArrayList<ImageView>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        buttons.clear()
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.HORIZONTAL
            repeat(BUTTON_SLOTS) {
                val button = ImageView(context)
                buttons += button
                addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
            // No session is ever connected here.
            visibility = View.GONE
        }
    }

    fun getButtonImageViewAt(slotIndex: Int): ImageView {
        require(slotIndex in 0 until BUTTON_SLOTS) { "Slot index $slotIndex is out of range" }
        return buttons[slotIndex]
    }

    private companion object {
        const val BUTTON_SLOTS = 3
    }
}
