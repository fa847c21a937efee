package app.news.flow

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The News screen's navigation arguments: a search [query] for the news site, and whether it is
 * shown as the tab itself ([inApp], the default) or opened from another screen (a back arrow).
 */
data class MatchSubscriptionTask(val query: String? = null, val inApp: Boolean = true) : NavArgs {

    fun isInApp(): Boolean = inApp

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MatchSubscriptionTask {
            bundle.classLoader = MatchSubscriptionTask::class.java.classLoader
            return MatchSubscriptionTask(bundle.getString("query"), bundle.getBoolean("inApp", true))
        }
    }
}
