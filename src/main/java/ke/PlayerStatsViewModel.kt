/*
 * Keeps a player profile's person, per-tournament stats and load failure in separate LiveData for
 * the screen to observe. Loaders call onPersonLoaded, onError and onTournamentsLoaded, which post
 * their values. selectTournament does nothing until onTournamentsLoaded has stored the participant
 * id and a stats state. It sets the value directly, so it must run on the main thread.
 */
package ke

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.live.rs2.ResultsRepository
import com.pridato.tv2.domain.entities.rs2.ParticipantEntity
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * A player profile: the person, their statistics in the chosen tournament, and a load error.
 */
class PlayerStatsViewModel : ViewModel() {

    val repository = ResultsRepository()
    val disposables = CompositeDisposable()

    private val person = MutableLiveData<ParticipantEntity>()
    val personState: LiveData<ParticipantEntity> get() = person

    private val stats = MutableLiveData<PlayerStatsState>()
    val statsState: LiveData<PlayerStatsState> get() = stats

    private val error = MutableLiveData<Throwable>()
    val errorState: LiveData<Throwable> get() = error

    private var participantId: String? = null

    fun onPersonLoaded(loaded: ParticipantEntity) {
        person.postValue(loaded)
    }

    fun onError(failure: Throwable) {
        error.postValue(failure)
    }

    /** Shows the tournament of [preferredStageId] when the player has played in it, else the first. */
    fun onTournamentsLoaded(participantId: String, tournaments: List<TournamentStageEntity>, preferredStageId: String?) {
        this.participantId = participantId
        // When no tournament matches, indexOfFirst gives -1, which is coerced to 0, the first
        // tournament; an empty list also ends at 0.
        val index = tournaments.indexOfFirst { it.id == preferredStageId }.coerceAtLeast(0)
        stats.postValue(statsFor(participantId, tournaments, index))
    }

    fun selectTournament(index: Int) {
        // Before the first tournaments load there is nothing to select against, so the call is
        // ignored.
        val current = stats.value ?: return
        val id = participantId ?: return
        if (index !in current.tournaments.indices) return
        stats.value = statsFor(id, current.tournaments, index)
    }

    private fun statsFor(participantId: String, tournaments: List<TournamentStageEntity>, index: Int): PlayerStatsState {
        // A missing stage, no standings or no row for this participant all give a null row,
        // meaning no stats.
        val row = tournaments.getOrNull(index)?.standings.orEmpty()
            .flatMap { it.standingParticipant.orEmpty() }
            .firstOrNull { it.participant?.id == participantId }
        return PlayerStatsState(tournaments, index, row)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
