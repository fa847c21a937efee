/*
 * Binds a radio-style card row from three flags. enabled controls whether the radio button accepts
 * input. correct picks the correct or wrong label and shows a success checkmark. selected,
 * together with correct, checks the button and whitens the label. The three is-prefixed properties
 * only read and write those same flags, so both names in each pair share one state. With every
 * flag at its false default, the row is disabled, unchecked and labelled with the wrong string.
 */
package app.poll.item

import com.pridato.tv2.R

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.recycler.viewbinding.ViewBindingItem
import app.viewbinding.RadioCardBinding

class PollRadioOptionItem(
    var enabled: Boolean = false,
    var correct: Boolean = false,
    var selected: Boolean = false,
) : ViewBindingItem() {

    override val layoutRes: Int = R.layout.radio_card

    /** The send row of a poll of several questions: enabled once every question has an answer. */
    var isEnterable: Boolean
        get() = enabled
        set(value) { enabled = value }

    /** The answers were sent. */
    var isEntered: Boolean
        get() = correct
        set(value) { correct = value }

    /** The poll is over. */
    var isSelected: Boolean
        get() = selected
        /**
         * Kotlin would give the setter of isSelected the JVM name setSelected, which is the same
         * signature as the setter of selected. The explicit name avoids that clash.
         */
        @JvmName("setIsSelected")
        set(value) { selected = value }

    override fun bindViewBinding(binding: ViewBinding) {
        val radioCardBinding = binding as RadioCardBinding
        radioCardBinding.label.apply {
            // The label text depends only on correct, while the white colour applies when either
            // flag is set. For example, correct=false and selected=true gives the wrong string in
            // white.
            text = if (correct) context.getString(R.string.correct) else context.getString(R.string.wrong)
            setTextColor(ContextCompat.getColor(context, if (correct || selected) R.color.white else R.color.body_text))
        }
        radioCardBinding.icon.apply {
            // The checkmark drawable is assigned only for correct rows. Otherwise the icon is
            // hidden with GONE and whatever drawable it held stays unseen.
            visibility = if (correct) View.VISIBLE else View.GONE
            if(correct) {
                setImageResource(R.drawable.ic_checkmark_success)
            }
        }
        radioCardBinding.radioButton.apply {
            isEnabled = enabled
            // The checked state ignores enabled, so a disabled row still appears checked when
            // correct or selected.
            isChecked = correct || selected
        }
    }

    /**
     * Finds the button, icon and label in that order, recording each id before its lookup so the
     * exception names the first view that is missing. The root must be a ConstraintLayout for the
     * cast to succeed.
     */
    override fun createViewBinding(view: View): ViewBinding {
        var id = R.id.radio_button
        val radioButton = ViewBindings.findChildViewById<RadioButton>(view, R.id.radio_button)
        if (radioButton != null) {
            id = R.id.radio_icon
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.radio_icon)
            if (icon != null) {
                id = R.id.radio_label
                val label = ViewBindings.findChildViewById<TextView>(view, R.id.radio_label)
                if (label != null) {
                    return RadioCardBinding(view as ConstraintLayout, radioButton, icon, label)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
