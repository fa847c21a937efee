package teamoverview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import selector.SelectorState

/**
 * A team's overview: the selector its current tab offers in the toolbar (none: an empty list).
 */
class TeamOverviewViewModel : ViewModel() {
    val selectorState = MutableLiveData(SelectorState(emptyList(), 0))
}
