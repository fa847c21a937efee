package teamoverview

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import base.TypedBindingFragment
import nf.LeagueAdapter
import nf.LeagueItem
import zc.LeagueClickListener

/**
 * One tab of a team's overview: a list that shows the loading spinner until the tab's view model
 * has loaded its rows for the team; a tapped match or table line opens it.
 */
abstract class TeamTabFragment : TypedBindingFragment<TeamTabBinding>() {

    val args by navArgs<TeamOverviewArgs>()

    abstract val viewModel: TeamTabViewModel

    private val adapter = LeagueAdapter<LeagueItem>().apply { setHasStableIds(true) }

    override fun createBinding(): TeamTabBinding = TeamTabBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.teamTabList.layoutManager = LinearLayoutManager(requireContext())
        binding.teamTabList.adapter = adapter
        adapter.clickListener = LeagueClickListener(this)
        viewModel.items.observe(viewLifecycleOwner) { rows ->
            binding.teamTabLoading.visibility = View.GONE
            adapter.setItems(rows)
        }
        viewModel.load(args.teamId)
    }

    override fun onDestroyView() {
        binding.teamTabList.adapter = null
        super.onDestroyView()
    }
}
