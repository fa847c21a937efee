package cache

import tracking.snowplow.Grid
import tracking.snowplow.TrackerAccessor

object NamespaceCache {

    var defaultNamespace: Grid? = null
    val namespaces = hashMapOf<String, Grid>()

    // Lazily creates the accessor for a registered namespace and caches it on the namespace entry.
    @Synchronized
    fun forNamespace(namespace: String): TrackerAccessor? {
        // Unregistered names yield null. @Synchronized stops two callers from building separate
        // accessors for the same entry.
        return namespaces[namespace]?.let { Grid ->
            Grid.accessor ?: TrackerAccessor(Grid).also {
                Grid.accessor = it
            }
        }
    }
}
