package app.ui.listeners;

import app.hilt.HiltBindingFragmentBase;
import app.viewbinding.FragmentDebugConfigurationBinding;
import com.pridato.tv2.ui.debugConfiguration.DebugConfigurationFragment;
import extra.ExtraInjector;

/**
 * The debug screen's base: a binding fragment injected (as Hilt fragments are) through the
 * fragment component when it attaches.
 */
public abstract class MatchSubscription extends HiltBindingFragmentBase<FragmentDebugConfigurationBinding> {

    @Override
    protected void injectInto(Object component) {
        ((ExtraInjector) component).injectDebugConfigurationFragment((DebugConfigurationFragment) this);
    }
}
