package standingslist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pridato.tv2.domain.entities.rs2.StandingEntity
import com.pridato.tv2.ui.cycling.tournamentDetails.CyclingNavigationType

/**
 * The jersey standings of a tour: the standings it was given (set once), the selected jersey, and
 * the rows shown for it.
 */
class StandingsViewModel : ViewModel() {

    var currentJersey: CyclingNavigationType? = null
    var currentEntities: List<StandingEntity>? = null
    var standingsItems: StandingsItems? = null
    var jerseyHeader: JerseyHeader? = null

    private val jerseyState = MutableLiveData<JerseyState>()
    val jerseyLiveData: LiveData<JerseyState> get() = jerseyState

    /** Shows the standings of [jersey]: the header marks it, the rows are its riders. */
    fun selectJersey(jersey: CyclingNavigationType) {
        val callback = StandingsCallback(this)
        if (jersey != currentJersey || standingsItems == null || jerseyHeader == null) {
            currentJersey = jersey
            standingsItems = StandingsItems(currentEntities.orEmpty(), jersey, callback)
            jerseyHeader = JerseyHeader(jersey)
        }
        jerseyState.value = JerseyState(listOf(jerseyHeader!!) + standingsItems!!.items, callback)
    }
}
