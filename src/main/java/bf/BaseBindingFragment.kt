package bf

import analytics.AnalyticsTracker
import android.content.Context
import app.bootstrap2.LiveScreensInjector
import base.TypedBindingFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * The binding fragment of the native live and statistics screens of this spelling: a screen
 * builds its binding in createBinding(), createViewBinding() or inflateBinding().
 */
abstract class BaseBindingFragment<B : ViewBinding> : TypedBindingFragment<B>() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LiveScreensInjector.inject(this)
    }

    override fun createViewBinding(): B = inflateBinding()

    /** Called by createViewBinding() unless the screen overrides one of the other hooks. */
    open fun inflateBinding(): B =
        throw IllegalStateException("${javaClass.simpleName} overrides none of its binding hooks")

    /** What the screen's analytics report as its screen class. */
    fun getAnalyticsConfig(): String = javaClass.simpleName

    /** The same, as the screens that track their screen with qc.trackScreen name it. */
    val trackingContext: String get() = getAnalyticsConfig()

    fun createViewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    fun getAnalytics(): AnalyticsTracker = analyticsTracker()

    /** The same, under the name the match screens use. */
    fun screenTracker(): String = getAnalyticsConfig()

    /** The screens' analytics events, logged to the app's analytics instance. */
    fun analytics(): AnalyticsTracker = analyticsTracker()
}
