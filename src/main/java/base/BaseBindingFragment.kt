package base

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.host.BindingFragment

/**
 * The binding fragment of the native live, statistics and cycling screens whose binding type is
 * only known as a [ViewBinding]: the screen builds it in createBinding() and casts [binding] back.
 */
abstract class BaseBindingFragment : BindingFragment<ViewBinding>() {

    /** Builds these screens' view models, which take no constructor arguments. */
    val viewModelFactory: ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()

    fun viewModelFactory(): ViewModelProvider.Factory = viewModelFactory
}
