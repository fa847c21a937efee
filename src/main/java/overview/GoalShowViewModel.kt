package overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pridato.tv2.domain.entities.rs2.EventEntity

/**
 * The goal-show banner's state, shared in the activity by the live overview and its banner: the
 * overview sets [loadingState] when it starts a reload the user asked for; the banner shows while
 * [bannerState] is true, offering the goals of [bannerEvents].
 */
class GoalShowViewModel : ViewModel() {

    val loadingState = MutableLiveData<Boolean>()

    val bannerState: LiveData<Boolean> = MutableLiveData(false)

    val bannerEvents: LiveData<List<EventEntity>> = MutableLiveData(emptyList())
}
