package app.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltFragmentBase extends Fragment implements
    A5.b_2 {

    // Context wrapper returned by getContext(), created once when the fragment is attached.
    public x5.h componentManager;

    public boolean contextReady;

    public volatile x5.f generatedComponentManager;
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
            componentManager = new x5.h(super.getContext(), this);
            contextReady = t5.a_2.a(super.getContext());
        }
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hilt Fragments should never be retained, so a repeated attach must come from the
        // same host as the first one.
        M5.d.d(
                componentManager == null
                        || x5.f.b(componentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The check above relies on componentManager being null until this first call, so the
        // first attach always passes.
        initComponentManager();
        if (!injected) {
            injected = true;
            // Nothing is injected into this fragment; the component is only checked.
            SimpleOnboardingFragmentInjector injector = (SimpleOnboardingFragmentInjector) j();
            // The cast fails unless this is a SimpleOnboardingFragment, which ties this base class
            // to that subclass.
            SimpleOnboardingFragment fragment = (SimpleOnboardingFragment) this;
            // getClass() throws if j() returned null, so a missing component surfaces on the first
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
            SimpleOnboardingFragmentInjector injector = (SimpleOnboardingFragmentInjector) j();
            SimpleOnboardingFragment fragment = (SimpleOnboardingFragment) this;
            injector.getClass();
        }
    }

    /**
     * Returns an inflater whose context is wrapped for this fragment.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        // A new x5.h is built on every call. It is separate from the cached componentManager.
        return inflater.cloneInContext(new x5.h(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return w5.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking on the volatile field creates the x5.f at most once, even under
     * concurrent calls.
     */
    @Override
    public final Object j() {
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new x5.f(this);
                }
            }
        }
        return generatedComponentManager.j();
    }
}
