/*
 * Default coroutine dispatcher built on SchedulerDispatcher's scheduler; its one shared instance
 * takes pool settings from j, and close always throws.
 */
package scheduling

import c7.E_2
import i7.r_2
import n7.j

internal class DefaultDispatcher(
    corePoolSize: Int,
    maxPoolSize: Int,
    idleWorkerKeepAliveNs: Long,
    schedulerName: String
) : SchedulerDispatcher(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName) {
    override fun limitedParallelism(parallelism: Int, name: String?): E_2 {
        i7.j.a(parallelism)
        // A parallelism of at least j.c, the core pool size given to instance, returns this
        // dispatcher, wrapped with r_2 when a name is given; smaller values use the base limiting.
        return if (parallelism >= j.c) name?.let { r_2(this, it) } ?: this
        else super.limitedParallelism(parallelism, name)
    }

    override fun close(): Unit = throw UnsupportedOperationException("Dispatchers.Default cannot be closed")
    override fun toString(): String = "Dispatchers.Default"

    companion object {
        @JvmField
        val instance: DefaultDispatcher = DefaultDispatcher(j.c, j.d, j.e_3, j.a)
    }
}
