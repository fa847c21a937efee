/*
 * Shows one poll answer option as a progress row: its title, a bar and optional percentage text
 * for the share of answers, and a marker when the user chose it. isFinished selects finished or
 * running drawables and text colours, while shouldShowAnswersPercentage and userChosen decide what
 * is visible. bind clears the row before the base binding runs, and bindViewBinding then applies
 * styles, visibility and an animated bar. isSameItem matches on the option alone, whereas equals
 * also compares every flag and the percentage, so a changed percentage is the same item with new
 * content.
 */
package app.poll.item

import com.pridato.tv2.R

import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.recycler.ListItem
import app.recycler.RecyclerItem
import app.recycler.viewbinding.ViewBindingHolder
import app.recycler.viewbinding.ViewBindingItem
import app.viewbinding.ProgressLayoutBinding
import com.pridato.tv2.domain.entities.polls.PollOptionEntity

class PollSingleOptionVoteItem(
    val voteOption: PollOptionEntity,
    var shouldShowAnswersPercentage: Boolean,
    var userChosen: Boolean,
    percentageOfAnswers: Double?,
    val isFinished: Boolean)
    : ViewBindingItem() {

    /**
     * Stored as a mutable Number? even though the constructor takes Double?. equals compares it
     * with ==, which for boxed numbers also compares the runtime type, so an Int 50 and a Double
     * 50.0 count as different.
     */
    var percentageOfAnswers: Number? = percentageOfAnswers

    override val layoutRes: Int = R.layout.progress_layout

    /**
     * Only voteOption is compared here, so two items for the same option with different
     * percentages are the same item yet not equal.
     */
    override fun isSameItem(other: ListItem): Boolean {
        return if (other is PollSingleOptionVoteItem) {
            voteOption == other.voteOption
        } else false
    }

    /**
     * Hides the chosen marker and percentage and zeroes the bar and counter before calling the
     * base bind. This keeps values from the holder's previous content from carrying over.
     */
    override fun bind(holder: ViewBindingHolder) {
        val binding = (holder as ViewBindingHolder).binding as ProgressLayoutBinding

        binding.optionChosen.visibility = View.GONE
        binding.optionPercentage.visibility = View.GONE
        binding.progress.progress = 0
        binding.counter.text = ""

        super.bind(holder)
    }

    override fun createViewBinding(view: View): ViewBinding {
        return ProgressLayoutBinding.bind(view)
    }

    override fun bindViewBinding(binding: ViewBinding) {
        val progressBinding = binding as ProgressLayoutBinding

        // These are the correct layouts
        val progressDrawableId: Int
        val selectedBackgroundId: Int
        val selectedIconId: Int
        val textColorId: Int
        // Finished rows get white text, the finished bar and background, and a success checkmark
        // as the chosen icon. Running rows get body-text colour, the running drawables and a
        // filled radio icon.
        if (isFinished) {
            textColorId = R.color.white
            progressDrawableId = R.drawable.progress_layout_finished
            selectedBackgroundId = R.drawable.shape_progress_layout_finished_background
            selectedIconId = R.drawable.ic_checkmark_success
        } else {
            textColorId = R.color.body_text
            progressDrawableId = R.drawable.progress_layout_running
            selectedBackgroundId = R.drawable.shape_progress_layout_running_background
            selectedIconId = R.drawable.ic_radiobutton_on
        }

        val progressDrawable = ContextCompat.getDrawable(
            progressBinding.root.context,
            progressDrawableId)

        progressBinding.progress.progressDrawable = progressDrawable

        val textColor = ContextCompat.getColor(progressBinding.root.context, textColorId)
        progressBinding.counter.setTextColor(textColor)
        progressBinding.optionPercentage.setTextColor(textColor)

        val selectedIcon = ContextCompat.getDrawable(
            progressBinding.root.context,
            selectedIconId)
        progressBinding.optionChosen.setImageDrawable(selectedIcon)

        // The container background follows isFinished only. userChosen affects nothing but the
        // visibility of the optionChosen icon.
        progressBinding.container.setBackgroundResource(selectedBackgroundId)

        // These are the actual layouts to show
        progressBinding.optionChosen.visibility = if (userChosen) View.VISIBLE else View.GONE
        progressBinding.optionPercentage.visibility = if (shouldShowAnswersPercentage) View.VISIBLE else View.GONE

        if(shouldShowAnswersPercentage) {
            // Formats with one decimal in the default locale and appends " %". For example, 42.36
            // becomes "42.4 %", possibly with a comma as the separator. A null value gives empty
            // text.
            progressBinding.optionPercentage.text = if (percentageOfAnswers != null) "%.1f".format(percentageOfAnswers!!.toFloat()) + " %" else ""
            // The bar animates from its current progress to the truncated percentage, so 42.9 goes
            // to 42 and null goes to 0.
            val anim = ProgressBarAnimation(progressBinding.progress, progressBinding.progress.progress, percentageOfAnswers?.toInt() ?: 0)
            // Duration is in milliseconds, so the fill takes 300 ms.
            anim.duration = 300
            progressBinding.progress.startAnimation(anim)
        } else {
            // Without percentages the bar jumps straight to 0 with no animation.
            progressBinding.progress.progress = 0
        }

        progressBinding.counter.text = voteOption.title?.getText()
    }

    /**
     * Derived only from the option id, so it stays the same when percentages or flags change.
     */
    override val itemId: Long
        get() = voteOption.id.hashCode().toLong()

    override fun equals(other: Any?): Boolean {
        return if (other is PollSingleOptionVoteItem) {
            isSameItem(other) &&
                shouldShowAnswersPercentage == other.shouldShowAnswersPercentage &&
                userChosen == other.userChosen &&
                percentageOfAnswers == other.percentageOfAnswers &&
                isFinished == other.isFinished
        } else false
    }

    /**
     * Mixes the same fields that equals compares, using the 31 multiplier. A null percentage
     * contributes 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int {
        var result = voteOption.hashCode()
        result = 31 * result + shouldShowAnswersPercentage.hashCode()
        result = 31 * result + userChosen.hashCode()
        result = 31 * result + percentageOfAnswers.hashCode()
        result = 31 * result + isFinished.hashCode()
        return result
    }

    override fun toString(): String {
        return "PollSingleOptionVoteItem(voteOption=$voteOption, shouldShowAnswersPercentage=$shouldShowAnswersPercentage, userChosen=$userChosen, percentageOfAnswers=$percentageOfAnswers, isFinished=$isFinished)"
    }
}
