package base

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.host.BindingFragment

/**
 * The binding fragment of the native live, statistics and cycling screens that name their binding
 * type. A screen builds its binding either in createBinding() or in createViewBinding().
 */
abstract class TypedBindingFragment<B : ViewBinding> : BindingFragment<B>() {

    /** Builds these screens' view models, which take no constructor arguments or the application. */
    @get:JvmName("providedViewModelFactory")
    val viewModelFactory: ViewModelProvider.Factory = ViewModelProvider.AndroidViewModelFactory()

    fun viewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    fun getViewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    /** The screens' analytics events, logged to the app's analytics instance. */
    fun analyticsTracker(): AnalyticsTracker = AnalyticsTracker(analyticsTracker)

    /** What the screen's views are reported under: the screen's class. */
    val navigationSource: String get() = javaClass.simpleName

    /** Whether the screen has its view (and binding): from onCreateView to onDestroyView. */
    val isViewReady: Boolean get() = hasBinding()

    override fun createBinding(): B = createViewBinding()

    /** Called by createBinding() unless the screen overrides that one instead. */
    open fun createViewBinding(): B =
        throw IllegalStateException("${javaClass.simpleName} overrides neither createBinding() nor createViewBinding()")
}
