package leagues

import adapters.LeagueItem
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.live.rs2.ResultsRepository
import app.logging.Timber
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.domain.entities.rs2.TournamentsByCountryEntity
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The followed-leagues editor: the leagues that can be followed (by country, from the results
 * service), narrowed by the search text, each marked when it is followed.
 */
class ManageFavouriteLeaguesViewModel(application: Application) : AndroidViewModel(application) {

    val repository = ResultsRepository()
    val leagueRepository = LeagueRepository((application as MelmevoApplication).preferenceStorage)
    private val disposables = CompositeDisposable()

    private var countries: List<TournamentsByCountryEntity>? = null
    private var query: String = ""

    private val state = MutableLiveData(ManageLeaguesState(true, emptyList()))
    val leaguesState: LiveData<ManageLeaguesState> get() = state

    init {
        disposables.add(
            repository.api.getTournaments().subscribe(
                { loaded ->
                    countries = loaded
                    state.postValue(ManageLeaguesState(false, rows(loaded, query)))
                },
                { error ->
                    Timber.e(error, "Leagues failed to load")
                    state.postValue(ManageLeaguesState(false, emptyList()))
                },
            ),
        )
    }

    /** Shows the leagues whose name or country holds [text] (all of them for blank text). */
    fun filter(text: String) {
        query = text.trim()
        countries?.let { state.value = ManageLeaguesState(false, rows(it, query)) }
    }

    /** Follows the league [leagueId], or stops following it. */
    fun toggle(leagueId: String) {
        if (leagueId.isEmpty()) return
        leagueRepository.toggle(leagueId)
        countries?.let { state.value = ManageLeaguesState(false, rows(it, query)) }
    }

    private fun rows(countries: List<TournamentsByCountryEntity>, query: String): List<LeagueItem> =
        countries.flatMap { byCountry ->
            byCountry.tournamentTemplates
                .filter { query.isEmpty() || it.name.orEmpty().contains(query, true) || byCountry.country.name.contains(query, true) }
                .map { LeagueRowItem(it, byCountry.country.name, leagueRepository.isSelected(it.id.orEmpty())) }
        }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
