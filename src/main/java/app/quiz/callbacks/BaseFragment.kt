package app.quiz.callbacks

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.hilt.HiltBindingFragmentBase
import com.pridato.tv2.ui.quiz.QuizFragment
import quizcallbacks.QuizCallbacksInjector

/**
 * Hilt base of the live quiz screen (its view model is [VM]): gives it the component's view-model
 * factory and injects it through the fragment component's QuizCallbacksInjector role.
 */
abstract class BaseFragment<VM : ViewModel, Binding : ViewBinding> : HiltBindingFragmentBase<Binding>() {
    override fun injectInto(component: Any) {
        (component as QuizCallbacksInjector).injectQuizFragment(this as QuizFragment)
    }
}
