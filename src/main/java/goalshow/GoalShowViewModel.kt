package goalshow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.live.rs2.ResultsRepository
import app.live.rs2.VideoClip
import com.pridato.tv2.domain.entities.rs2.IncidentEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx3.await

/**
 * One goal-show page: its load state, what its player reports ([events]; null after a new load
 * starts), the running load and the goal last started, which a page loaded again starts with.
 */
class GoalShowViewModel : ViewModel() {

    val repository = ResultsRepository()

    val state: MutableLiveData<GoalShowState> = MutableLiveData(GoalShowState.Loading)

    private val playerEvents = MutableLiveData<GoalShowEvent?>()
    val events: LiveData<GoalShowEvent?> get() = playerEvents

    var loadJob: Job? = null

    var currentGoalId: String? = null

    fun onPlayerEvent(event: GoalShowEvent?) {
        playerEvents.value = event
    }

    /** The clips of [goals], in their order, from the results service. */
    suspend fun loadClips(goals: List<IncidentEntity>): List<VideoClip> = coroutineScope {
        goals.map { goal -> async { repository.api.getVideoClip(goal.videoAsset?.id ?: 0).await() } }.awaitAll()
    }
}
