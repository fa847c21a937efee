// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which the registry
// doesn't serve: a plain recorder of the events, user id and user properties it is given.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    /** One logged event: its name and a copy of its parameters. */
    data class LoggedEvent(val name: String, val params: Bundle?)

    private val events = ArrayList<LoggedEvent>()
    private val properties = LinkedHashMap<String, String?>()

    var userId: String? = null
        private set
    var collectionEnabled: Boolean = true
        private set

    /** Every event logged so far, oldest first. */
    val loggedEvents: List<LoggedEvent>
        @Synchronized get() = ArrayList(events)

    val userProperties: Map<String, String?>
        @Synchronized get() = LinkedHashMap(properties)

    @Synchronized
    fun logEvent(name: String, params: Bundle?) {
        if (!collectionEnabled) return
        events.add(LoggedEvent(name, params?.let { Bundle(it) }))
    }

    @Synchronized
    fun setUserId(id: String?) {
        userId = id
    }

    @Synchronized
    fun setUserProperty(name: String, value: String?) {
        properties[name] = value
    }

    @Synchronized
    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    object Event {
        const val SCREEN_VIEW = "screen_view"
        const val SELECT_CONTENT = "select_content"
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
        const val CONTENT_TYPE = "content_type"
        const val ITEM_ID = "item_id"
    }

    companion object {
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: FirebaseAnalytics().also { instance = it }
    }
}
