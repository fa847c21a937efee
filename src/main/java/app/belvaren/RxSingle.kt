package app.belvaren

import c7.I_2
import c7.s0_2
import kotlin.coroutines.CoroutineContext

/**
 * Creates a Single that runs [block] in a coroutine with the given [context],
 * which must not contain a job.
 */
fun <T> rxSingle(
    context: CoroutineContext,
    block: suspend I_2.() -> T,
): a6.a_2<T> {
    // The Single's Disposable must own the coroutine's lifecycle, so a job supplied by the caller
    // is rejected with IllegalArgumentException.
    require(context[s0_2] === null) {
        "Single context cannot contain job in it." +
            "Its lifecycle should be managed via Disposable handle. Had $context"
    }

    val coroutine = RxSingleCoroutine(context, block)
    return a6.a_2(coroutine)
}
