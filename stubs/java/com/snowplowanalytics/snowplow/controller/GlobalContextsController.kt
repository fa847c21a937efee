// Stand-in for the Snowplow Android tracker 6.x API: the entities added to every event, by tag.
package com.snowplowanalytics.snowplow.controller

import com.snowplowanalytics.snowplow.globalcontexts.GlobalContext
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

class GlobalContextsController internal constructor() {
    private val contexts = LinkedHashMap<String, GlobalContext>()

    val tags: Set<String>
        @Synchronized get() = contexts.keys.toSet()

    /** False when the tag is already taken; the existing context stays. */
    @Synchronized
    fun add(tag: String, contextGenerator: GlobalContext): Boolean {
        if (contexts.containsKey(tag)) return false
        contexts[tag] = contextGenerator
        return true
    }

    @Synchronized
    fun remove(tag: String): GlobalContext? = contexts.remove(tag)

    @Synchronized
    internal fun entities(): List<SelfDescribingJson> = contexts.values.flatMap { it.staticEntities }
}
