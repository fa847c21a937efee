package base

import analytics.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.bootstrap2.LiveScreensInjector
import app.host.BindingFragment

/**
 * The binding fragment of the native live, statistics and cycling screens whose binding type is
 * only known as a [ViewBinding]: the screen builds it in createBinding() and casts [binding] back.
 */
abstract class BaseBindingFragment : BindingFragment<ViewBinding>() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LiveScreensInjector.inject(this)
    }

    /**
     * Builds these screens' view models: with no constructor arguments, or with the application
     * (an AndroidViewModel; the fragment's creation extras carry it).
     */
    val viewModelFactory: ViewModelProvider.Factory = ViewModelProvider.AndroidViewModelFactory()

    fun viewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    /** The screens' analytics events, logged to the app's analytics instance. */
    val analytics: AnalyticsTracker get() = AnalyticsTracker(analyticsTracker)

    /** What the screen's analytics report as its screen class. */
    val screenTracker: String get() = javaClass.simpleName

    fun analyticsTracker(): AnalyticsTracker = analytics

    fun analyticsConfig(): String = screenTracker

    fun analytics(): AnalyticsTracker = analytics

    fun screenTracker(): String = screenTracker

    override fun createBinding(): ViewBinding = createViewBinding()

    /** Called by createBinding() unless the screen overrides that one instead. */
    open fun createViewBinding(): ViewBinding =
        throw IllegalStateException("${javaClass.simpleName} overrides neither createBinding() nor createViewBinding()")
}
