package statstype

import app.logging.Timber
import io.reactivex.rxjava3.functions.Consumer

/**
 * A failed request of a statistics list: [kind] 0 (the list) shows the error; 1 (the stage for
 * the profiles and the season) is only logged, the list stays.
 */
class StatsTypeErrorConsumer(private val viewModel: StatsTypeViewModel, private val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "Statistics request failed")
        if (kind == 0) viewModel.onError(error)
    }
}
