/*
 * Observes a list for a stage's table screen, and does nothing once the fragment's binding is
 * gone. Kind 0 hands the list to the recycler view's LeagueAdapter. Any other kind treats it as
 * stages: it titles the year button and rebuilds its popup, and a pick asks the fragment's view
 * model for that stage's table.
 */
package wd

import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import com.pridato.tv2.ui.live.table.StageTableFragment
import nf.LeagueAdapter
import nf.LeagueItem

/**
 * Renders a stage's table screen: [kind] 0 shows the table's lines; 1 fills the stage picker of the
 * year button with the season's stages, a pick loading that stage's table.
 */
class StageTableObserver(private val fragment: StageTableFragment, private val kind: Int) : Observer<List<Any>> {

    override fun onChanged(value: List<Any>) {
        if (!fragment.hasBinding()) return
        val binding = fragment.binding
        when (kind) {
            0 -> {
                // A missing or differently typed adapter drops the update.
                @Suppress("UNCHECKED_CAST")
                val adapter = (binding.recyclerView as RecyclerView).adapter as? LeagueAdapter<LeagueItem> ?: return
                @Suppress("UNCHECKED_CAST")
                adapter.setItems(value as List<LeagueItem>)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val stages = value as List<TournamentStageEntity>
                val current = fragment.viewModel.currentStage
                // Example: with no current stage, the first stage's season is shown; a current
                // stage lacking a season shows its name.
                binding.buttonYearSelector.setTitle((current ?: stages.firstOrNull())?.tournamentSeason?.season ?: current?.name)
                // Dismissed first so an open popup is not left showing once its reference is
                // replaced.
                fragment.popupWindow?.dismiss()
                fragment.popupWindow = ListPopupWindow(fragment.requireContext()).apply {
                    anchorView = binding.buttonYearSelector
                    isModal = true
                    setAdapter(
                        ArrayAdapter(
                            fragment.requireContext(),
                            android.R.layout.simple_list_item_1,
                            stages.map { it.tournamentSeason?.season ?: it.name.orEmpty() },
                        ),
                    )
                    setOnItemClickListener { _, _, position, _ ->
                        dismiss()
                        // position indexes the same list the labels were mapped from.
                        val picked = stages[position]
                        binding.buttonYearSelector.setTitle(picked.tournamentSeason?.season ?: picked.name)
                        // A stage without an id changes only the title.
                        picked.id?.let { fragment.viewModel.loadTable(it) }
                    }
                }
            }
        }
    }
}
