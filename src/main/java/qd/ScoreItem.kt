package qd

import adapters.LeagueClickListener
import adapters.LeagueItem
import android.view.View
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R

/** A match summary's score line: the home and the away side's goals (both blank before a load). */
class ScoreItem(val homeScore: String, val awayScore: String) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_match_summary_score

    override val id: Long get() = layoutId.toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemMatchSummaryScoreBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        binding as ItemMatchSummaryScoreBinding
        binding.summaryScore.text = if (homeScore.isEmpty() && awayScore.isEmpty()) "" else "$homeScore - $awayScore"
    }
}
