package vd

import adapters.LeagueClickListener
import adapters.LeagueItem
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.EventEntity
import com.pridato.tv2.domain.entities.rs2.IncidentEntity
import com.pridato.tv2.domain.entities.rs2.IncidentTypeEntity
import com.pridato.tv2.domain.entities.rs2.LineupEntity

/**
 * One player (or the manager) of a match's line-up: shirt number and name, picture, the goals and
 * assists, the last card and the substitution the player had in the match. A tap selects the
 * player.
 */
class LineupPlayerItem(
    val lineup: LineupEntity,
    private val event: EventEntity,
    private val listener: PlayerSelectionListener,
) : LeagueItem() {

    /** Told which player of a line-up was tapped. */
    interface PlayerSelectionListener {
        fun onPlayerSelected(playerId: String?, playerName: String?)
    }

    override val layoutId: Int get() = R.layout.item_lineup_player

    override val id: Long get() = (lineup.player?.id ?: "${lineup.shirtNumber}${lineup.player?.name}").hashCode().toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemLineupPlayerBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        binding as ItemLineupPlayerBinding
        val row = binding.lineupPlayer
        val player = lineup.player
        val incidents = event.incidents.orEmpty().filter { player?.id != null && it.referencedParticipant?.id == player.id }
        row.setPlayerName(player?.name.orEmpty(), lineup.shirtNumber?.toString().orEmpty())
        player?.image?.firstOrNull()?.url?.let(row::setPlayerImageUri)
        row.setGoals(incidents.count { it in event.regularGoalIncident })
        row.setAssists(incidents.count { it.incidentTypeEntity == IncidentTypeEntity.ASSIST })

        // The row's view only ever shows a card or a substitution; a reused row drops the last player's.
        row.findViewById<View>(R.id.imageview_penalty_card).visibility = View.GONE
        incidents.lastOrNull { it.incidentTypeEntity?.isCardEvent == true }?.let { row.setPenaltyCard(cardIcon(it)) }
        row.findViewById<ViewGroup>(R.id.substitution_container).removeAllViews()
        incidents.lastOrNull { it.incidentTypeEntity?.isPlayerChangeEvent == true }?.let {
            row.setSubstituted("${it.elapsedTime ?: ""}'", it.incidentTypeEntity == IncidentTypeEntity.SUBSTITUTION_IN)
        }
        row.setOnClickListener { this.listener.onPlayerSelected(player?.id, player?.name) }
    }

    private fun cardIcon(card: IncidentEntity): Int =
        if (card.incidentTypeEntity == IncidentTypeEntity.YELLOW_CARD) R.drawable.ic_card_yellow else R.drawable.ic_card_red
}
