package ud

import app.logging.Timber
import com.pridato.tv2.domain.entities.rs2.EventEntity
import io.reactivex.rxjava3.functions.Consumer

/**
 * The line-up page's polling results: [kind] 0 takes each loaded event, 1 the error that ends the
 * polling.
 */
class LineupHandler(private val viewModel: EventLineupViewModel, private val kind: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            0 -> viewModel.onEventLoaded(value as EventEntity)
            else -> {
                Timber.e(value as Throwable, "Line-ups failed to load")
                viewModel.onError()
            }
        }
    }
}
