package teamtable

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import selector.SelectorListener
import teamoverview.TeamTabFragment

/**
 * A team's table tab: the table of one of the team's stages; while its view is there, the overview
 * hosting it shows the stages to pick from.
 */
class TeamTableFragment : TeamTabFragment() {

    override val viewModel: TeamTableViewModel by viewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? SelectorListener)?.observeSelectorProvider(viewModel)
    }

    override fun onDestroyView() {
        (parentFragment as? SelectorListener)?.unobserveSelectorProvider(viewModel)
        super.onDestroyView()
    }
}
