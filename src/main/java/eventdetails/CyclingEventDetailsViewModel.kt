package eventdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * One cycling stage's screen: the loaded tour the stage belongs to, and the requests in flight,
 * which end with the view model.
 */
class CyclingEventDetailsViewModel : ViewModel() {

    val cyclingStageUseCase = CyclingStageUseCase()
    val disposables = CompositeDisposable()

    private val state = MutableLiveData<TournamentStageEntity>()
    val loadState: LiveData<TournamentStageEntity> get() = state

    fun onStageLoaded(stage: TournamentStageEntity) {
        state.postValue(stage)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
