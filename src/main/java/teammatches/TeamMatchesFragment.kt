/*
 * The team overview's matches tab. TeamTabFragment does all of the list setup; this class only
 * supplies TeamMatchesViewModel.
 */
package teammatches

import androidx.fragment.app.viewModels
import teamoverview.TeamTabFragment

/**
 * A team's matches tab.
 */
class TeamMatchesFragment : TeamTabFragment() {
    override val viewModel: TeamMatchesViewModel by viewModels { viewModelFactory }
}
