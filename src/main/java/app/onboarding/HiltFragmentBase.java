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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import onboarding.OnboardingRouteInjector;

public abstract class HiltFragmentBase extends Fragment implements
    GeneratedComponentManager<Object> {

    // Context wrapper returned by getContext(), created once when the fragment is attached.
    public ContextWrapper componentManager;

    public boolean contextReady;

    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null only while there is no host context and contextReady is false. Otherwise it
        // returns the cached wrapper, even when super has no context.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    public final void initComponentManager() {
        // Created once. contextReady reflects only the context seen on this first call and is
        // never refreshed.
        if (componentManager == null) {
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
        // The check above relies on componentManager being null until this first call, so the
        // first attach always passes.
        initComponentManager();
        if (!injected) {
            injected = true;
            // Nothing is injected into this fragment; the component is only checked.
            OnboardingRouteInjector injector = (OnboardingRouteInjector) generatedComponent();
            // The cast fails unless this is an OnboardingVideoFragment, which ties this base class
            // to that subclass.
            OnboardingVideoFragment fragment = (OnboardingVideoFragment) this;
            // getClass() throws if generatedComponent() returned null, so a missing component surfaces on the first
            // attach.
            injector.getClass();
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The androidx onAttach(Context) calls onAttach(Activity) when an activity hosts the
        // fragment. The injected flag keeps the component check to a single run.
        initComponentManager();
        if (!injected) {
            injected = true;
            // Nothing is injected into this fragment; the component is only checked.
            OnboardingRouteInjector injector = (OnboardingRouteInjector) generatedComponent();
            OnboardingVideoFragment fragment = (OnboardingVideoFragment) this;
            injector.getClass();
        }
    }

    /**
     * Returns an inflater whose context is wrapped for this fragment.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        // A new ContextWrapper is built on every call. It is separate from the cached componentManager.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking on the volatile field creates the FragmentComponentManager at most once, even under
     * concurrent calls.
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
