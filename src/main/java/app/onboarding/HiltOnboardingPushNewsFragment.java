package app.onboarding;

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
        A5.b_2 {

    // Context wrapper returned by getContext(), created once when the fragment is attached.
    public x5.h componentManager;

    public boolean contextReady;

    public volatile x5.f generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null only while there is no host context and contextReady is false. Once the
        // wrapper exists and contextReady holds, it keeps being returned.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    public final void initComponentManager() {
        // The wrapper is created on the first call only. contextReady reflects the context
        // available at that moment.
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
        // The check above runs first, because componentManager is still null on the first attach
        // and the check must pass then.
        initComponentManager();
        // The cast fails on the first attach unless this is an OnboardingPushNewsFragment.
        if (!injected) {
            injected = true;
            ((OnboardingPushNewsInjector) j())
                    .injectOnboardingPushNews((OnboardingPushNewsFragment) this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        // The androidx onAttach(Context) also calls onAttach(Activity) for activity hosts.
        // Whichever path runs first injects, and the flag blocks the second.
        super.onAttach(context);
        initComponentManager();
        if (!injected) {
            injected = true;
            ((OnboardingPushNewsInjector) j())
                    .injectOnboardingPushNews((OnboardingPushNewsFragment) this);
        }
    }

    /**
     * Returns an inflater whose context is wrapped for this fragment.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        // Each call wraps the inflater in a new x5.h rather than reusing componentManager.
        return inflater.cloneInContext(new x5.h(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return w5.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * A single x5.f is created under the lock. The volatile read lets later calls skip locking.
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
