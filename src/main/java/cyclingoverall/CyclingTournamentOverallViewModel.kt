package cyclingoverall

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.live.rs2.ResultsRepository
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * A cycling tour's screen: the loaded tour (its stages and jersey standings) and the requests in
 * flight, which end with the view model.
 */
class CyclingTournamentOverallViewModel : ViewModel() {

    val repository = ResultsRepository()
    val disposables = CompositeDisposable()

    private val tournament = MutableLiveData<TournamentStageEntity>()
    val tournamentState: LiveData<TournamentStageEntity> get() = tournament

    fun onTournamentLoaded(stage: TournamentStageEntity) {
        tournament.postValue(stage)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
