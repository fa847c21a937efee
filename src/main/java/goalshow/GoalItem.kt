package goalshow

import adapters.LeagueClickListener
import adapters.LeagueItem
import android.view.View
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.IncidentEntity

/**
 * One goal in a goal-show page's strip: the minute, the scorer and the score after it; the goal
 * playing stands out. [index] is its place among the page's goals.
 */
class GoalItem(val goal: IncidentEntity, val index: Int, val playing: Boolean) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_goalshow_goal

    override val id: Long get() = (goal.id ?: index.toString()).hashCode().toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemGoalshowGoalBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        binding as ItemGoalshowGoalBinding
        binding.goalMinute.text = goal.elapsedTime?.let { "$it'" }.orEmpty()
        binding.goalScorer.text = (goal.referencedParticipant ?: goal.participant)?.name.orEmpty()
        binding.goalScore.text = goal.score.orEmpty()
        binding.root.alpha = if (playing) 1f else 0.6f
    }
}
