/*
 * Fills the cycling standing row layout from one StandingParticipantEntity. Any missing link in
 * the chain shows as empty text instead of failing.
 */
package standingslist

import android.view.View
import androidx.viewbinding.ViewBinding
import adapters.LeagueClickListener
import adapters.LeagueItem
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.StandingParticipantEntity

/**
 * One rider of a jersey standing: rank, name, team and the standing's value (time or points).
 */
class StandingRowItem(val standing: StandingParticipantEntity) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_cycling_standing

    /**
     * The id is the participant's id, or the rank as text when the participant or its id is null;
     * a null rank becomes the text "null". The result is hashed to a Long.
     */
    override val id: Long get() = (standing.participant?.id ?: standing.rank.toString()).hashCode().toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemCyclingStandingBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        binding as ItemCyclingStandingBinding
        binding.standingRank.text = standing.rank?.toString().orEmpty()
        binding.standingName.text = standing.participant?.name.orEmpty()
        // The team label is the short name of the team that getTeamFromCareer picks for the
        // participant.
        binding.standingTeam.text = standing.participant?.getTeamFromCareer()?.shortName.orEmpty()
        // Only the first data entry's value is shown. A null or empty data list leaves the field
        // blank.
        binding.standingValue.text = standing.data?.firstOrNull()?.value.orEmpty()
    }
}
