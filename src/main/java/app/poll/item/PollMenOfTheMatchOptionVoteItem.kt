/*
 * Renders one player option of a man-of-the-match poll as a progress row. The constructor fixes a
 * highlighted flag from rank, team and finished state. bind then picks the title format, colours,
 * drawables and background from that flag alone. When isVotingResult is set, the percentage
 * appears with one decimal and the bar animates from its current progress to the whole-number
 * percentage. Otherwise the bar is set to zero. unbind hides the check and the percentage and
 * clears the text, so a recycled view starts blank.
 */
package app.poll.item

import com.pridato.tv2.R

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.adapter.AdapterItem
import app.bindable.BindableItem
import app.bindable.BindingHolder
import app.viewbinding.ProgressLayoutBinding
import com.pridato.tv2.domain.entities.polls.PollOptionEntity

class PollMenOfTheMatchOptionVoteItem(
    private val voteOption: PollOptionEntity,
    var isVotingResult: Boolean,
    var userChosen: Boolean,
    percentageOfAnswers: Double?,
    private val rankingIndex: Int?,
    private val teamName: String?,
    private val isPollFinished: Boolean,
) : BindableItem<ProgressLayoutBinding>() {

    /**
     * This is held as Number, so a caller may assign any numeric type, and equality then depends
     * on that type: Double 50.0 and Int 50 are not equal.
     */
    var percentageOfAnswers: Number? = percentageOfAnswers

    /** The player this row shows. */
    val option: PollOptionEntity
        get() = voteOption

    /**
     * This is fixed at construction. It is true when rank and team are both present, or whenever
     * the poll is finished. For example, rank 1 with a null team in an open poll gives false.
     */
    private val highlighted = (rankingIndex != null && teamName != null) || isPollFinished

    /**
     * Equality compares every field that hashCode uses.
     */
    override fun equals(other: Any?) = if (other is PollMenOfTheMatchOptionVoteItem) {
        voteOption == other.voteOption &&
            isVotingResult == other.isVotingResult &&
            userChosen == other.userChosen &&
            percentageOfAnswers == other.percentageOfAnswers &&
            rankingIndex == other.rankingIndex &&
            teamName == other.teamName &&
            isPollFinished == other.isPollFinished
    } else false

    /**
     * This mixes the same seven fields as equals using the multiply-by-31 scheme, with null fields
     * counting as 0.
     */
    override fun hashCode(): Int {
        var result = voteOption.hashCode()
        result = 31 * result + isVotingResult.hashCode()
        result = 31 * result + userChosen.hashCode()
        result = 31 * result + (percentageOfAnswers?.hashCode() ?: 0)
        result = 31 * result + (rankingIndex?.hashCode() ?: 0)
        result = 31 * result + (teamName?.hashCode() ?: 0)
        result = 31 * result + isPollFinished.hashCode()
        return result
    }

    /**
     * The stable id comes from the hash of the option id, so two rows for one option share an id.
     */
    override fun getItemId() = voteOption.id.hashCode().toLong()

    override fun getLayoutId() = R.layout.app_view_poll_men_of_the_match_radio_item

    /**
     * Row identity rests on the option alone, while the rest of the content is compared by equals.
     */
    override fun isSameAs(other: AdapterItem<*>) = if (other is PollMenOfTheMatchOptionVoteItem) {
        voteOption == other.voteOption
    } else false

    /**
     * This resets the views that bind only sets conditionally, so a recycled view does not show a
     * previous row's check, percentage, bar or title.
     */
    override fun unbind(holder: BindingHolder<ProgressLayoutBinding>) {
        with(holder.binding) {
            optionChosen.isVisible = false
            optionPercentage.isVisible = false
            optionProgress.progress = 0
            counter.text = ""
        }
        super.unbind(holder)
    }

    override fun bind(binding: ProgressLayoutBinding) {
        with(binding) {
            root.apply {
                if (highlighted) {
                    // With no rank, playerName is the bare title. For example,
                    // rank 2 gives "2. " followed by the title.
                    val playerName = rankingIndex?.let { "$it. ${voteOption.title?.getText()}" }
                        ?: (voteOption.title?.getText() ?: "")
                    // An empty team name is treated like a missing one and becomes an empty
                    // string.
                    val team = teamName?.takeIf { it.isNotEmpty() } ?: ""
                    counter.text = context.getString(R.string.place_team_text, playerName, team)
                } else {
                    counter.text = voteOption.title?.getText() ?: ""
                }
            }

            // This is the target for the bar: the percentage truncated toward zero, so 47.8 gives
            // 47. It falls back to 0 when results are hidden or the percentage is null.
            val value = (if (isVotingResult) percentageOfAnswers?.toInt() else null)
                ?: 0


            if (isVotingResult) {
                // The text has one decimal and then a spaced percent sign, so 47.83 becomes "47.8
                // %". String.format uses the default locale here, so the decimal separator may be
                // a comma.
                optionPercentage.text = percentageOfAnswers?.let {
                    String.format(
                        "%.1f",
                        it.toFloat()
                    ) + " %"
                } ?: ""

                // The bar's present progress is passed as the start value, so a rebind begins from
                // where the view already stands; after unbind that value is 0.
                val animation = ProgressBarAnimation(
                    progressBar = optionProgress,
                    fromProgress = optionProgress.progress,
                    toProgress = value,
                )
                animation.duration = 300

                optionProgress.startAnimation(animation)
            } else {
                // Without results, the bar is set directly and is not animated.
                optionProgress.progress = 0
            }

            // The check mark follows userChosen alone, whether or not results are shown.
            optionChosen.isVisible = userChosen
            optionPercentage.isVisible = isVotingResult
            // The styling from here on switches on highlighted only: a distinct progress drawable,
            // black rather than dark grey text, a black rather than white check icon, and a
            // different container background.
            optionProgress.progressDrawable = ContextCompat.getDrawable(
                root.context,
                if (highlighted) R.drawable.selected_progressbar_horizontal else R.drawable.poll_progressbar_horizontal_custom
            )
            counter.setTextColor(
                ContextCompat.getColor(
                    root.context,
                    if (highlighted) R.color.black else R.color.grey_1c1c1c
                )
            )

            optionPercentage.setTextColor(
                ContextCompat.getColor(
                    root.context,
                    if (highlighted) R.color.black else R.color.grey_1c1c1c
                )
            )

            optionChosen.setImageDrawable(
                ContextCompat.getDrawable(
                    root.context,
                    if (highlighted) R.drawable.icon_check_black else R.drawable.icon_check_white
                )
            )

            container.setBackgroundResource(if (highlighted) R.drawable.button_active else R.drawable.selected_stroke)
        }
    }

    override fun createBinding(view: View): ProgressLayoutBinding {
        return ProgressLayoutBinding.bind(view)
    }

    override fun toString(): String {
        return "PollMenOfTheMatchOptionVoteItem(voteOption=$voteOption, isVotingResult=$isVotingResult," +
                " userChosen=$userChosen, percentageOfAnswers=$percentageOfAnswers, rankingIndex=$rankingIndex, teamName=$teamName, isPollFinished=$isPollFinished)"
    }
}
