package md

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.live.rs2.ResultsRepository
import app.logging.Timber
import com.pridato.tv2.domain.entities.rs2.EventEntity
import com.pridato.tv2.ui.live.league.MatchesViewState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import nf.LeagueListItem

/**
 * A league's match list: the stage's matches grouped by round (in order of their first match),
 * each round under a header, and the round to scroll to: the first with a match not finished, else
 * the last.
 */
class MatchesViewModel : ViewModel() {

    val repository = ResultsRepository()
    val disposables = CompositeDisposable()

    private val matches = MutableLiveData<MatchesViewState>()
    val matchesLiveData: LiveData<MatchesViewState> get() = matches

    /** The rows of the last load; null until a load has succeeded. */
    var loadedMatches: List<LeagueListItem>? = null
        private set

    fun fetchMatches(tournamentStageId: String) {
        matches.value = MatchesViewState.Loading
        disposables.add(
            repository.api.getStageEvents(tournamentStageId).subscribe(
                { events -> onMatchesLoaded(events, tournamentStageId) },
                { error -> Timber.e(error, "Matches of stage %s failed to load", tournamentStageId) },
            ),
        )
    }

    private fun onMatchesLoaded(events: List<EventEntity>, tournamentStageId: String) {
        val rounds = events
            .sortedWith(compareBy(nullsLast()) { it.startDate })
            .groupBy { it.round }
        val items = mutableListOf<LeagueListItem>()
        var currentRound = -1
        rounds.forEach { (round, roundEvents) ->
            if (currentRound < 0 && roundEvents.any { !it.status.isFinished }) currentRound = items.size
            items += RoundHeaderItem(round)
            roundEvents.forEach { items += MatchItem(it, tournamentStageId) }
        }
        if (currentRound < 0) {
            currentRound = items.indexOfLast { it is RoundHeaderItem }.coerceAtLeast(0)
        }
        loadedMatches = items
        matches.postValue(MatchesViewState.AllMatchesLoaded(items, currentRound))
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
