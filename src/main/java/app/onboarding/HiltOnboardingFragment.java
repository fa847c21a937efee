/*
 * Base for a view-binding fragment that injects itself, as an OnboardingFragment, through its Hilt
 * component on first attach, so injected fields stay unset before then. getContext returns a
 * context wrapper that initComponentManager builds once and caches in componentManager, while
 * onGetLayoutInflater wraps afresh on each call. generatedComponent lazily creates the
 * FragmentComponentManager that the attach path casts to OnboardingFragmentInjector.
 */
package app.onboarding;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.host.BindingFragment;

import com.pridato.tv2.onboarding.OnboardingFragment;

/** @noinspection ALL*/
public abstract class HiltOnboardingFragment<Binding extends ViewBinding> extends BindingFragment<Binding> implements
                                                                        GeneratedComponentManager<Object> {

    // Context wrapper returned by getContext(), created once when the fragment is attached.
    public ContextWrapper componentManager;

    /**
     * Assigned only in initComponentManager; when the getContext fix is disabled it is true, and
     * getContext keeps returning the cached wrapper after the base context turns null.
     */
    public boolean contextReady;

    /**
     * Separate from componentManager above: this one produces the injection component, not a
     * context.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // null comes back only when there is no base context and contextReady is false;
        // contextReady is only assigned right after componentManager is.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    public final void initComponentManager() {
        if (componentManager == null) {
            // Built once from whichever base context exists at the first call; the
            // onAttach(Activity) check compares a later host against this cached wrapper.
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hilt Fragments should never be retained, so a repeated attach must come from the
        // same host as the first one.
        Preconditions.checkState(
                componentManager == null
                        || FragmentComponentManager.findActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        // injected is shared by both onAttach overloads, so injection runs once even if both are
        // invoked.
        if (!injected) {
            injected = true;
            ((OnboardingFragmentInjector) generatedComponent())
                    .injectOnboardingFragment((OnboardingFragment) this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // Same one-time injection as the Activity overload; the cast to OnboardingFragment throws
        // ClassCastException unless this object is one.
        if (!injected) {
            injected = true;
            ((OnboardingFragmentInjector) generatedComponent())
                    .injectOnboardingFragment((OnboardingFragment) this);
        }
    }

    /**
     * Returns an inflater whose context is wrapped for this fragment.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default factory from the superclass, and the method is
        // final so subclasses cannot swap it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking on the volatile field creates the FragmentComponentManager at most once. Later calls skip
     * the lock.
     */
    @Override
    public final Object generatedComponent() {
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }
}
