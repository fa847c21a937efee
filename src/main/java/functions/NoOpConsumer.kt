package functions

import io.reactivex.rxjava3.functions.Consumer

/**
 * Takes a value and does nothing with it.
 */
object NoOpConsumer : Consumer<Any> {
    override fun accept(t: Any) = Unit
}
