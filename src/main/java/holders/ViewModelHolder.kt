package holders

import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pridato.tv2.ui.cycling.eventDetails.summary.CyclingEventSummaryFragment
import eventsummary.CyclingEventSummaryViewModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * A cycling stage summary's pull to refresh (made from the screen) and its error handler (made
 * from the view model). A refresh asks the screen's view model to load the event again.
 */
class ViewModelHolder private constructor(
    private val fragment: CyclingEventSummaryFragment?,
    private val viewModel: CyclingEventSummaryViewModel?,
) : SwipeRefreshLayout.OnRefreshListener, Consumer<Throwable> {

    constructor(fragment: CyclingEventSummaryFragment) : this(fragment, null)

    constructor(viewModel: CyclingEventSummaryViewModel) : this(null, viewModel)

    /** The screen's own view model: the one its viewModels() delegate has put in its store. */
    private fun summaryViewModel(): CyclingEventSummaryViewModel =
        viewModel ?: ViewModelProvider(fragment!!, fragment.viewModelFactory)[CyclingEventSummaryViewModel::class.java]

    override fun onRefresh() {
        summaryViewModel().refresh()
    }

    override fun accept(error: Throwable) {
        summaryViewModel().onEventError(error)
    }
}
