package app.settings.actions;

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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import com.pridato.tv2.ui.settings.SettingsFragment;

import app.host.BindingFragment;
import settingsactions.SettingsActionsInjector;

/**
 * The settings screen's base: a binding fragment whose binding comes from {@link #inflateBinding()},
 * injected (as Hilt fragments are) through the fragment component when it attaches.
 */
public abstract class ViewBindingFragment<B extends ViewBinding> extends BindingFragment<B> implements GeneratedComponentManager<Object> {

    public volatile FragmentComponentManager componentManager;

    public final Object lock = new Object();

    /**
     * Set from FragmentGetContextFix.isFragmentGetContextFixDisabled on the parent context; when true, getContext keeps returning the wrapper
     * after the parent context is gone.
     */
    public boolean contextInitialized;

    @Nullable
    public ContextWrapper componentContext;

    public boolean injected = false;

    /** The screen's binding, inflated when the view is created. */
    public abstract B inflateBinding();

    @Override
    public B createBinding() {
        return inflateBinding();
    }

    @Override
    public final Context getContext() {
        // Without a parent context the wrapper is only handed out when the flag allows it
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        // The wrapper is built once and reused afterwards, even if the parent context later
        // changes.
        initComponentContext();
        return componentContext;
    }


    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        initComponentContext();
        // Both onAttach overloads check the same flag, so injection runs only once however often
        // the fragment attaches.
        if (!injected) {
            injected = true;
            SettingsActionsInjector injector = (SettingsActionsInjector) generatedComponent();
            injector.injectSettingsFragment((SettingsFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned so views inflated by this fragment see the ContextWrapper wrapper as their
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field keeps a single FragmentComponentManager per fragment.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            Context parentContext = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(parentContext, this);
            // Runs only on the first call, since componentContext is non-null afterwards.
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
         }
    }

    @MainThread
    @CallSuper
    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment attaches to an activity other than the one its cached wrapper
        // was built from.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            SettingsActionsInjector injector = (SettingsActionsInjector) generatedComponent();
            injector.injectSettingsFragment((SettingsFragment) this);
        }
    }
}
