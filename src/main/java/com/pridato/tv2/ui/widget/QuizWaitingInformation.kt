/*
 * Shows up to three optional quiz lobby figures (question count, time per question, attendance) in
 * an inflated section layout. setValues hides the whole view when all three are null; otherwise it
 * shows the view and then shows or hides each section according to its own value. bindAttendance
 * sits on the companion and takes the binding as a parameter, so it can be called without an
 * instance.
 */
package com.pridato.tv2.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pridato.tv2.R
import app.viewbinding.SectionBinding

class QuizWaitingInformation : LinearLayout {

    val binding =  SectionBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setValues(totalPages: Int?, durationPerQuestion: Int?, attendance: Int?) {

        // When all three values are null this returns early, so the sections keep the visibility
        // and text from the previous call.
        if (totalPages == null && durationPerQuestion == null && attendance == null) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }

        with(binding) {
            // Show number of questions if available, otherwise hide the container
            section3.visibility = totalPages?.let {
                caption.text = it.toString()
                View.VISIBLE
            } ?: View.GONE

            // Show answer time if available, otherwise hide the container
            section1.visibility = durationPerQuestion?.let {
                // The seconds value is placed into a string resource instead of being shown as a
                // bare number.
                title.text = context.getString(R.string.QuizLobbyTimePerQuestion, it.toString())
                View.VISIBLE
            } ?: View.GONE

            bindAttendance(binding, attendance)
        }
    }

    companion object {
        fun bindAttendance(binding: SectionBinding, attendance: Int?) {
            // Show attendance if available, otherwise hide the container
            binding.section2.visibility = attendance?.let {
                binding.subtitle.text = it.toString()
                android.view.View.VISIBLE
            } ?: android.view.View.GONE
        }
    }
}
