package news

import app.hilt.HiltBindingFragmentBase
import com.pridato.tv2.ui.news.NewsFragment
import databinding.FragmentNewsBinding
import newsflow.NewsFlowInjector

/**
 * Hilt base of the News tab: binds fragment_news and injects the fragment through the fragment
 * component's NewsFlowInjector role.
 */
abstract class BaseFragment : HiltBindingFragmentBase<FragmentNewsBinding>() {
    override fun injectInto(component: Any) {
        (component as NewsFlowInjector).injectNewsFragment(this as NewsFragment)
    }
}
