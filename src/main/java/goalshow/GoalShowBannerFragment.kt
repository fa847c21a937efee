package goalshow

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.pridato.tv2.R
import overview.GoalShowViewModel

/**
 * The goal-show banner on top of the live overview: shown while the activity's goal-show state
 * says so, with the number of matches whose goals it offers.
 */
class GoalShowBannerFragment : Fragment(R.layout.goalshow_banner) {

    private val viewModel by activityViewModels<GoalShowViewModel> { ViewModelProvider.NewInstanceFactory() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.bannerState.observe(viewLifecycleOwner) { shown ->
            view.visibility = if (shown == true) View.VISIBLE else View.GONE
        }
        viewModel.bannerEvents.observe(viewLifecycleOwner) { events ->
            view.findViewById<TextView>(R.id.goalshow_banner_title).text =
                getString(R.string.goalshow_banner_title, events.orEmpty().size)
        }
    }
}
