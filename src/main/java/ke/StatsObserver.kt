/*
 * Draws a player profile's LiveData values into the fragment's binding, casting each value to the
 * type its kind carries; any kind besides 0 and 1 shows the error. Values that arrive while the
 * fragment has no binding are dropped. Each stats state rebuilds the tournament dropdown. A choice
 * in it calls the view model's selectTournament, which sends a new stats state back here.
 */
package ke

import android.view.View
import androidx.lifecycle.Observer
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.ParticipantEntity
import com.pridato.tv2.ui.statistics.player.StatsPersonFragment
import com.pridato.tv2.ui.widget.StatCircleView
import af.DropdownPopupWindow

/**
 * Renders one state of a player profile: [kind] 0 the person, 1 their statistics in the chosen
 * tournament (with the tournament picker), 2 a load error.
 */
class StatsObserver(private val fragment: StatsPersonFragment, private val kind: Int) : Observer<Any> {

    override fun onChanged(value: Any) {
        if (!fragment.hasBinding()) return
        when (kind) {
            // Throws if the kind does not match the LiveData this observer is registered on.
            0 -> showPerson(value as ParticipantEntity)
            1 -> showStats(value as PlayerStatsState)
            else -> showError()
        }
    }

    private fun showPerson(person: ParticipantEntity) {
        val binding = fragment.binding
        binding.loadingProgressBar.hide()
        binding.personName.text = person.name.orEmpty()
        binding.personTeam.text = person.careerTeams?.firstOrNull()?.team?.name.orEmpty()
        // A null age or country is left out, so the separator shows only when both exist.
        binding.personDetails.text = listOfNotNull(
            person.age?.let { fragment.getString(R.string.stats_person_age, it) },
            person.country?.name,
        ).joinToString(" · ")
    }

    private fun showStats(state: PlayerStatsState) {
        val binding = fragment.binding
        binding.tournamentSelector.text = state.selectedTournament?.name.orEmpty()
        // Hidden when the player has no row in the chosen tournament.
        binding.statsContainer.visibility = if (state.stats != null) View.VISIBLE else View.GONE
        state.stats?.let { row ->
            fragment.bindStatCircle(binding.statGoals, StatCircleView.StatType.GOAL, row)
            fragment.bindStatCircle(binding.statAssists, StatCircleView.StatType.ASSIST, row)
            fragment.bindStatCircle(binding.statMatches, StatCircleView.StatType.MATCHES, row)
            fragment.bindStatCircle(binding.statYellowCards, StatCircleView.StatType.YELLOW_CARD, row)
            fragment.bindStatCircle(binding.statRedCards, StatCircleView.StatType.RED_CARD, row)
        }
        // Dismissing the old dropdown first keeps an open popup from outliving the list it was
        // built for.
        fragment.popupWindow?.dismiss()
        fragment.popupWindow = DropdownPopupWindow(
            fragment.requireContext(),
            binding.tournamentSelector,
            state.tournaments.map { it.name.orEmpty() },
        ) { index -> fragment.viewModel.selectTournament(index) }
        // The listener reads popupWindow at tap time, so it opens whichever dropdown is current.
        binding.tournamentSelector.setOnClickListener { fragment.popupWindow?.show() }
    }

    private fun showError() {
        val binding = fragment.binding
        binding.loadingProgressBar.hide()
        binding.errorText.visibility = View.VISIBLE
    }
}
