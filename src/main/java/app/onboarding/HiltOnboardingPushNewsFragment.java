/*
 * Base for a view-binding fragment that receives Hilt injection as an OnboardingPushNewsFragment
 * the first time it attaches. A cached context wrapper is built from the base context on first use
 * and returned by getContext, while each inflater request gets a fresh wrapper. The
 * FragmentComponentManager is created lazily under componentLock and its component is cast to
 * OnboardingPushNewsInjector during attach.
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

import com.pridato.tv2.onboarding.OnboardingPushNewsFragment;

public abstract class HiltOnboardingPushNewsFragment<Binding extends ViewBinding> extends BindingFragment<Binding> implements
        GeneratedComponentManager<Object> {

    // Context wrapper returned by getContext(), created once when the fragment is attached.
    public ContextWrapper componentManager;

    /**
     * Becomes true only when FragmentGetContextFix reports the fix disabled; then getContext keeps
     * returning the wrapper after the base context is gone.
     */
    public boolean contextReady;

    /**
     * Holds the component source, distinct from the componentManager context wrapper;
     * componentLock guards its creation.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // A null base context yields null unless contextReady is set, and contextReady is only set
        // alongside componentManager.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    public final void initComponentManager() {
        if (componentManager == null) {
            // Created once, on the first call that reaches here, so a later attach reuses it
            // unchanged.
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
        // Checked and set before injecting; both attach overloads share the flag, so the injector
        // runs at most once per instance.
        if (!injected) {
            injected = true;
            ((OnboardingPushNewsInjector) generatedComponent())
                    .injectOnboardingPushNews((OnboardingPushNewsFragment) this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // The cast to OnboardingPushNewsFragment throws ClassCastException when the runtime class
        // is not one.
        if (!injected) {
            injected = true;
            ((OnboardingPushNewsInjector) generatedComponent())
                    .injectOnboardingPushNews((OnboardingPushNewsFragment) this);
        }
    }

    /**
     * Returns an inflater whose context is wrapped for this fragment.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        // Each call wraps the inflater in a new ContextWrapper rather than reusing componentManager.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Final, so subclasses cannot replace the Hilt fragment factory built over the superclass
        // default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * A single FragmentComponentManager is created under the lock. The volatile read lets later calls skip locking.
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
