/*
 * Feeds an Rx source into a coroutine channel. collectInto subscribes an Observer2, which sends
 * each item to the channel. The observer closes the channel with no cause on completion and with
 * the error on failure. The disposable it receives is held in an AtomicReference that is also
 * handed to AppIconKt for e7.r_2.a.
 */
package app.belvaren

import java.util.concurrent.atomic.AtomicReference

class RxAsFlow(private val source: N5.j<Any>) {

    class Observer2(
        private val reference: AtomicReference<P5.b_2?>,
        private val channel: e7.t_2<Any>
    ) : N5.k_2<Any> {

        // Keeps the first disposable; a later one is disposed.
        override fun a(disposable: P5.b_2) {
            while (true) {
                if (!reference.compareAndSet(null, disposable)) {
                    // A failed swap followed by a null read means the slot was cleared in between,
                    // so the loop retries instead of disposing.
                    if (reference.get() == null) {
                        continue
                    }

                    disposable.dispose()
                    return
                }

                return
            }
        }

        override fun onComplete() {
            channel.close(null)
        }

        override fun onError(e: Throwable) {
            channel.close(e)
        }

        override fun onNext(value: Any) {
            try {
                M5.d.k(channel, value)
            } catch (interruptedE: InterruptedException) {
                // Interrupted while sending: the value is not delivered
            }
        }
    }

    suspend fun collectInto(channel: e7.t_2<Any>) {
        val reference = AtomicReference<P5.b_2?>()
        source.a(Observer2(reference, channel))
        e7.r_2.a(channel, AppIconKt(reference))

    }
}
