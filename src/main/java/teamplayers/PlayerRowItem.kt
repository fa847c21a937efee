/*
 * Shows one squad member. The shirt number depends on the team the row was built for, because a
 * player can have several career teams.
 */
package teamplayers

import android.view.View
import adapters.LeagueClickListener
import adapters.LeagueItem
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.ParticipantEntity

/**
 * A player of a team's squad: shirt number in that team, and name.
 */
class PlayerRowItem(val player: ParticipantEntity, private val teamId: String) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_team_player

    /**
     * The id is the player's id, or the name when the id is null. It is hashed to a Long.
     */
    override val id: Long get() = (player.id ?: player.name).hashCode().toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemTeamPlayerBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        binding as ItemTeamPlayerBinding
        // Uses the shirt number from the career entry whose team id equals teamId. A player with
        // no such entry, or no number there, shows a blank number.
        binding.playerShirtNumber.text = player.careerTeams?.firstOrNull { it.team?.id == teamId }?.shirtNumber?.toString().orEmpty()
        binding.playerName.text = player.name.orEmpty()
    }
}
