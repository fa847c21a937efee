package eventupdates

import com.pridato.tv2.domain.entities.rs2.EventEntity
import eventsummary.CyclingEventSummaryViewModel
import eventsummary.SummaryUpdate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

/**
 * Fetches a cycling stage's event for each summary update and remembers the update in [lastUpdate]
 * for the consumer. Ticks stop fetching once the stage has finished; a failed fetch is handed to
 * the view model and the stream goes on.
 */
class EventUpdateFunction(
    private val lastUpdate: Ref.ObjectRef<Any?>,
    private val viewModel: CyclingEventSummaryViewModel,
    private val eventId: String,
) : Function<SummaryUpdate, ObservableSource<EventEntity>> {

    override fun apply(update: SummaryUpdate): ObservableSource<EventEntity> {
        if (update == SummaryUpdate.TICK && viewModel.event?.shouldStopUpdates == true) {
            return Observable.empty()
        }
        // A tick does not replace a "listen" that has not been answered yet.
        if (update != SummaryUpdate.TICK || lastUpdate.element != SummaryUpdate.LISTEN) {
            lastUpdate.element = update
        }
        return viewModel.api.getEvent(eventId)
            .toObservable()
            .doOnError(viewModel::onEventError)
            .onErrorComplete()
    }
}
