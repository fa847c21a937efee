package app.settings.actions;

import androidx.viewbinding.ViewBinding;

import com.pridato.tv2.ui.settings.SettingsFragment;

import app.hilt.HiltBindingFragmentBase;
import settingsactions.SettingsActionsInjector;

/**
 * The settings screen's base: a binding fragment whose binding comes from {@link #inflateBinding()},
 * injected (as Hilt fragments are) through the fragment component when it attaches.
 */
public abstract class ViewBindingFragment<B extends ViewBinding> extends HiltBindingFragmentBase<B> {

    /** The screen's binding, inflated when the view is created. */
    public abstract B inflateBinding();

    @Override
    public B createBinding() {
        return inflateBinding();
    }

    @Override
    protected void injectInto(Object component) {
        ((SettingsActionsInjector) component).injectSettingsFragment((SettingsFragment) this);
    }
}
