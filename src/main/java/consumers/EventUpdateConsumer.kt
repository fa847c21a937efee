package consumers

import com.pridato.tv2.domain.entities.rs2.EventEntity
import eventsummary.CyclingEventSummaryViewModel
import eventsummary.SummaryUpdate
import io.reactivex.rxjava3.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * Hands a fetched cycling stage to the view model; when the fetch was asked for by "listen", then
 * runs [startRadio] once.
 */
class EventUpdateConsumer(
    private val viewModel: CyclingEventSummaryViewModel,
    private val startRadio: () -> Unit,
    private val lastUpdate: Ref.ObjectRef<Any?>,
) : Consumer<EventEntity> {

    override fun accept(event: EventEntity) {
        viewModel.onEventLoaded(event)
        if (lastUpdate.element == SummaryUpdate.LISTEN) {
            lastUpdate.element = null
            startRadio()
        }
    }
}
