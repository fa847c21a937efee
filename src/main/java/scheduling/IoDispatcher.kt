/*
 * Runs work on DefaultDispatcher.instance's scheduler, tagging each task with context j.h instead
 * of owning a pool.
 */
package scheduling

import c7.E_2
import i7.r_2
import kotlin.coroutines.CoroutineContext
import n7.j

internal object IoDispatcher : E_2() {

    /**
     * dispatch and dispatchYield differ only in the last argument, false here and true below.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) = DefaultDispatcher.instance.scheduler.d(block, j.h, false)

    override fun dispatchYield(context: CoroutineContext, block: Runnable) = DefaultDispatcher.instance.scheduler.d(block, j.h, true)

    override fun limitedParallelism(parallelism: Int, name: String?): E_2 {
        i7.j.a(parallelism)
        // The threshold here is j.d, the max pool size passed to DefaultDispatcher.instance.
        return if (parallelism >= j.d) name?.let { r_2(this, it) } ?: this
        else super.limitedParallelism(parallelism, name)
    }

    override fun toString(): String = "Dispatchers.IO"
}
