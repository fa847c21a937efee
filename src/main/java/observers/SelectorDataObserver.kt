package observers

import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pridato.tv2.ui.statistics.team.StatsTeamOverviewFragment
import databinding.TeamOverviewBinding
import selector.SelectorProvider
import selector.SelectorState
import teamoverview.TeamOverviewViewModel

/**
 * Shows a tab's selector in a team overview's toolbar: the selected choice as its subtitle, and a
 * tap on the toolbar lists the choices; a pick goes to the tab.
 */
class SelectorDataObserver(
    private val fragment: StatsTeamOverviewFragment,
    private val provider: SelectorProvider,
) : Observer<SelectorState> {

    override fun onChanged(value: SelectorState) {
        ViewModelProvider(fragment, fragment.viewModelFactory)[TeamOverviewViewModel::class.java].selectorState.value = value
        if (!fragment.hasBinding()) return
        val toolbar = (fragment.binding as TeamOverviewBinding).toolbar
        toolbar.subtitle = value.items.getOrNull(value.selectedIndex)
        toolbar.setOnClickListener {
            if (value.items.isEmpty()) return@setOnClickListener
            ListPopupWindow(fragment.requireContext()).apply {
                anchorView = toolbar
                isModal = true
                setAdapter(ArrayAdapter(fragment.requireContext(), android.R.layout.simple_list_item_1, value.items))
                setOnItemClickListener { _, _, position, _ ->
                    dismiss()
                    provider.select(position)
                }
            }.show()
        }
    }
}
