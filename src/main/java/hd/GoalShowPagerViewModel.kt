package hd

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pridato.tv2.domain.entities.rs2.IncidentEntity
import event.Event

/**
 * What the goal show's pages tell their pager. A page whose goals have run out asks for the next
 * or the previous match ([nextGoalEvent], [previousGoalEvent]); the pager sees both as
 * [goalEvents], a page step of +1 or -1 handled once. A page that starts a goal posts it as
 * [selectedGoalEvent]. A page that closes the goal show posts [dismissEvent] (true: load the next
 * match), which the pager reads back as [goalSelection]: null when the goal show went away by the
 * back button.
 */
class GoalShowPagerViewModel : ViewModel() {

    val nextGoalEvent = MutableLiveData<Unit?>()
    val previousGoalEvent = MutableLiveData<Unit?>()
    val dismissEvent = MutableLiveData<Boolean>()

    val goalEvents: LiveData<Event<Int>> = MediatorLiveData<Event<Int>>().apply {
        addSource(nextGoalEvent) { value = Event(1) }
        addSource(previousGoalEvent) { value = Event(-1) }
    }

    val selectedGoalEvent = MutableLiveData<IncidentEntity>()

    val goalSelection: LiveData<Boolean> get() = dismissEvent
}
