/*
 * Base dispatcher owning one a_2 scheduler built from its constructor arguments; dispatch and
 * dispatchYield submit through a_2.m with false/6 and true/2.
 */
package scheduling

import c7.j0_2
import kotlin.coroutines.CoroutineContext
import n7.a_2

internal open class SchedulerDispatcher(
    corePoolSize: Int,
    maxPoolSize: Int,
    idleWorkerKeepAliveNs: Long,
    schedulerName: String
) : j0_2() {
    /**
     * Public, so IoDispatcher can share DefaultDispatcher.instance's scheduler.
     */
    val scheduler = a_2(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)
    final override fun dispatch(context: CoroutineContext, block: Runnable) = a_2.m(scheduler, block, false, 6)
    final override fun dispatchYield(context: CoroutineContext, block: Runnable) = a_2.m(scheduler, block, true, 2)
}
