package mappers

import eventsummary.SummaryUpdate
import io.reactivex.rxjava3.functions.Function

/**
 * Turns a request of a cycling stage's summary (true: the radio was asked for) into a summary
 * update.
 */
class UpdateMapper private constructor() : Function<Boolean, SummaryUpdate> {
    override fun apply(listen: Boolean): SummaryUpdate = if (listen) SummaryUpdate.LISTEN else SummaryUpdate.REFRESH

    companion object {
        @JvmField
        val INSTANCE = UpdateMapper()
    }
}
