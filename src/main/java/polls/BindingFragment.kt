package polls

import androidx.viewbinding.ViewBinding
import app.hilt.HiltBindingFragmentBase
import com.pridato.tv2.ui.polls.PollsFragment
import screeninjection.ScreensInjector

/**
 * Hilt base of the polls screen: gives it the component's view-model factory and injects it
 * through the fragment component's ScreensInjector role.
 */
abstract class BindingFragment<Binding : ViewBinding> : HiltBindingFragmentBase<Binding>() {
    override fun injectInto(component: Any) {
        (component as ScreensInjector).injectPollsFragment(this as PollsFragment)
    }
}
