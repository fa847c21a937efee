/*
 * The team overview's players tab. TeamTabFragment does all of the list setup; this class only
 * supplies TeamPlayersViewModel.
 */
package teamplayers

import androidx.fragment.app.viewModels
import teamoverview.TeamTabFragment

/**
 * A team's players tab.
 */
class TeamPlayersFragment : TeamTabFragment() {
    override val viewModel: TeamPlayersViewModel by viewModels { viewModelFactory }
}
