package util

import analytics.AnalyticsScreen
import analytics.AnalyticsTracker
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Screen tracking and layout timing of the native live overview.
 */
object NavigationHelper {

    /** Logs that [screen] is shown (reported under [screenClass]), while [fragment] is attached. */
    fun trackScreen(fragment: Fragment, analytics: FirebaseAnalytics, screenClass: String, screen: AnalyticsScreen) =
        utils.trackScreen(fragment, AnalyticsTracker(analytics), screenClass, screen)

    /**
     * Runs [block] on [view] once it has been laid out with a size: after its next layout pass, and
     * after every later one too when [everyLayout].
     */
    inline fun <T : View> afterMeasured(view: T, everyLayout: Boolean, crossinline block: T.() -> Unit) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (view.measuredWidth <= 0 || view.measuredHeight <= 0) return
                if (!everyLayout) view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                view.block()
            }
        })
    }
}
