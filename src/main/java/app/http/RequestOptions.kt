package app.http

import app.tasks.PendingTaskRegistry
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.io.Serializable
import java.util.concurrent.ScheduledFuture

/**
 * Request options: HTTP method plus accumulating parameters and HTTP headers.
 *
 * The same class also serves as a completion listener that removes a pending
 * entry from a [PendingTaskRegistry] and cancels its timeout; in that role
 * the three properties hold the registry, the entry key and the timeout.
 */
class RequestOptions private constructor(
    val method: Any,
    /** Query parameters for GET requests, JSON body fields otherwise. */
    val parameters: Serializable,
    val headers: Any,
) : OnCompleteListener<Any?> {

    /**
     * Both maps keep insertion order, so query parameters and headers go out in the order they
     * were added.
     */
    constructor(method: HttpMethod) : this(method, LinkedHashMap<String, Any?>(), LinkedHashMap<String, String>())

    /**
     * In the listener role, the three properties hold the registry, key and timeout. onComplete
     * casts them back, so such an instance can't be passed to execute2.
     */
    constructor(registry: PendingTaskRegistry, key: String, timeout: ScheduledFuture<*>) :
        this(method = registry, parameters = key, headers = timeout)

    override fun onComplete(task: Task<Any?>) {
        val registry = method as PendingTaskRegistry
        val key = parameters as String
        val timeout = headers as ScheduledFuture<*>
        // Locking on the map itself keeps this removal consistent with other code that
        // synchronises on pendingTasks.
        synchronized(registry.pendingTasks) {
            registry.pendingTasks.remove(key)
        }
        // Passing false means a timeout task that is already running is not interrupted.
        timeout.cancel(false)
    }
}
