package opinions;

import androidx.viewbinding.ViewBinding;

import com.pridato.tv2.ui.opinions.OpinionsFragment;

import app.hilt.HiltBindingFragmentBase;
import pager.PagerInjector;

/**
 * The opinions screen's base: a binding fragment injected (as Hilt fragments are) through the
 * fragment component when it first attaches.
 */
public abstract class BindingFragment<B extends ViewBinding> extends HiltBindingFragmentBase<B> {

    @Override
    protected void injectInto(Object component) {
        ((PagerInjector) component).injectOpinionsFragment((OpinionsFragment) this);
    }
}
