package md

import android.view.View
import adapters.LeagueClickListener
import adapters.LeagueItem
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.EventEntity
import org.threeten.bp.format.DateTimeFormatter

/**
 * One match in a list of matches: home and away, and the score once it has started, else the
 * kick-off date and time. A tap opens the match.
 */
class MatchItem(val event: EventEntity, val tournamentStageId: String?) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_league_match

    override val id: Long get() = (event.id ?: event.name).hashCode().toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemLeagueMatchBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        binding as ItemLeagueMatchBinding
        binding.matchHomeTeam.text = event.homeTeam?.name.orEmpty()
        binding.matchAwayTeam.text = event.awayTeam?.name.orEmpty()
        binding.matchScore.text = if (event.status.isFinished || event.status.isOngoing) {
            "${event.homeTeam?.score ?: 0} - ${event.awayTeam?.score ?: 0}"
        } else {
            event.startDate?.format(KICK_OFF).orEmpty()
        }
    }

    private companion object {
        val KICK_OFF: DateTimeFormatter = DateTimeFormatter.ofPattern("d.M. HH:mm")
    }
}
