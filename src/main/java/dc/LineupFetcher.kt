package dc

import com.pridato.tv2.domain.entities.rs2.EventEntity
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import ud.EventLineupViewModel

/** Fetches the match [eventId] with its line-ups from the results service, at each polling tick. */
class LineupFetcher(
    private val viewModel: EventLineupViewModel,
    private val eventId: String,
) : Function<Long, ObservableSource<EventEntity>> {

    override fun apply(tick: Long): ObservableSource<EventEntity> = viewModel.repository.api.getEvent(eventId).toObservable()
}
