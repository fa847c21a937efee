package ud

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.live.rs2.ResultsRepository
import com.pridato.tv2.domain.entities.rs2.EventEntity
import com.pridato.tv2.domain.entities.rs2.ParticipantPositionLineupType
import com.pridato.tv2.domain.entities.rs2.SportType
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * A match's line-up page: the event as last loaded and the line-up of the team shown (the home
 * team's until the user switches).
 */
class EventLineupViewModel : ViewModel() {

    val repository = ResultsRepository()
    val disposables = CompositeDisposable()

    var sportType: SportType = SportType.UNDEFINED

    private val state = MutableLiveData<LineupUiState>(LineupUiState.Loading)
    val uiState: LiveData<LineupUiState> get() = state

    /** The event as last loaded; null until the first load. */
    var event: EventEntity? = null
        private set

    private var isHomeTeam = true

    fun onEventLoaded(loaded: EventEntity) {
        event = loaded
        switchLineup(loaded, isHomeTeam)
    }

    fun onError() {
        state.value = LineupUiState.Error
    }

    /** Shows [event]'s line-up of the home team, or of the away team. */
    fun switchLineup(event: EventEntity, isHomeTeam: Boolean) {
        this.isHomeTeam = isHomeTeam
        val lineup = (if (isHomeTeam) event.homeTeam else event.awayTeam)?.lineup.orEmpty()
        state.value = LineupUiState.Loaded(
            event,
            isHomeTeam,
            starting = lineup.filter { it.lineupType != ParticipantPositionLineupType.SUBSTITUTE_PLAYER && it.lineupType != ParticipantPositionLineupType.COACH },
            substitutes = lineup.filter { it.lineupType == ParticipantPositionLineupType.SUBSTITUTE_PLAYER },
            manager = lineup.filter { it.lineupType == ParticipantPositionLineupType.COACH },
        )
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
