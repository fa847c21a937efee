package zd

import app.logging.Timber
import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs a failed request for a person's tournament results.
 */
class ResultConsumer private constructor() : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "Tournament results request failed")
    }

    companion object {
        @JvmField
        val INSTANCE = ResultConsumer()
    }
}
