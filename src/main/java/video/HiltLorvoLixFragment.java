/*
 * Gives the reels fragment its dependency context. getContext() and the layout inflater wrap the
 * host context with this fragment's component, and view models come from Hilt's factory. The
 * component is built lazily and once, then used to inject the fragment on its first attach. A flag
 * keeps injection to a single run, whichever onAttach overload is called.
 */
package video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pridato.tv2.feature.lorvolix.ui.LorvoLixFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * The reels screen's Hilt base (the role of the Hilt_X class the Hilt Gradle plugin generates for
 * an entry-point fragment): a component-aware context and view-model factory, and injection
 * through the fragment component's VideoInjector role on first attach.
 */
public abstract class HiltLorvoLixFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the double-checked creation in generatedComponent() publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object lock = new Object();

    /**
     * Set from Hilt's FragmentGetContextFix flag. When that flag disables the fix, this is true
     * and getContext() keeps returning the wrapper after detach.
     */
    private boolean contextInitialized;

    @Nullable
    private ContextWrapper componentContext;

    private boolean injected = false;

    @Override
    public Context getContext() {
        // Not attached (the base context is null): return null unless the wrapper must outlive the
        // attachment.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    private void initComponentContext() {
        // The wrapper is built only once; later attaches reuse the first one.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects attaching to a different activity than the wrapper was built for, since the
        // wrapper would still hold the old activity's component.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initComponentContext();
        // Fragment's onAttach(Context) also calls the deprecated onAttach(Activity) when hosted by
        // an activity, so both overloads can run for one attach.
        inject();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    private void inject() {
        if (!injected) {
            // The flag is set before injecting, so any second onAttach call skips injection.
            injected = true;
            ((VideoInjector) generatedComponent()).injectLorvoLixFragment((LorvoLixFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater over the component wrapper, so views inflated for this fragment
        // reach the same component as getContext().
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, so view models Hilt can supply are built by it and
        // the rest fall back to the default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Object generatedComponent() {
        // Double-checked: the lock is taken only while no manager exists, and the second check
        // stops two threads both creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
