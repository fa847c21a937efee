package errors

import app.logging.Timber
import io.reactivex.rxjava3.functions.Consumer
import statsoverview.StatsOverviewViewModel

/**
 * A followed league's card failed to load: logged. The cards loaded so far stay shown, and the
 * overview loads again the next time its view is made (the load did not complete).
 */
class StatsErrorHandler(@Suppress("unused") private val viewModel: StatsOverviewViewModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "Stats overview failed to load")
    }
}
