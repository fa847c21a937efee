package eventsummary

import io.reactivex.rxjava3.functions.Function

/**
 * Turns a polling tick into a summary update.
 */
class TickMapper private constructor() : Function<Long, SummaryUpdate> {
    override fun apply(tick: Long): SummaryUpdate = SummaryUpdate.TICK

    companion object {
        @JvmField
        val INSTANCE = TickMapper()
    }
}
