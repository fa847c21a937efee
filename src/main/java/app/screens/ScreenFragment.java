/*
 * A Hilt-style fragment base that wraps the fragment's context and layout inflater in the fragment
 * component's context wrapper. It builds the component lazily on first use and injects the chat
 * fragment when the fragment attaches. getContext hands out the wrapper, creating it when first
 * needed. Both onAttach overloads create the wrapper and inject, and the injected flag stops a
 * second injection. The view-model factory is Hilt's default fragment factory wrapped around the
 * base one.
 */
package app.screens;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.pridato.tv2.ui.chat.ChatFragment;

import app.host.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import screens.ScreenInjector;

/**
 * Base of the web-backed compose screens (the chat): a fragment injected, as Hilt fragments are,
 * through the fragment component when it first attaches.
 */
public abstract class ScreenFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the double-checked creation in generatedComponent makes the manager visible
     * to other threads.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object lock = new Object();

    /** Set from FragmentGetContextFix.isFragmentGetContextFixDisabled on the first parent context. */
    public boolean contextInitialized;

    @Nullable
    public ContextWrapper componentContext;

    public boolean injected = false;

    /** Reloads the chat page shown by the screen; a no-op for screens without one. */
    public void reloadChat() {
    }

    @Override
    public final Context getContext() {
        // A detached fragment whose fix flag is unset gets null. Once contextInitialized is true,
        // the existing wrapper is still returned after detach.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    public final void initComponentContext() {
        // The wrapper is made only once, and later attaches reuse it. The activity check in
        // onAttach(Activity) relies on this.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects a re-attach to an activity other than the one the stored wrapper was built for,
        // since the wrapper stays tied to the first activity.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initComponentContext();
        inject();
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    private void inject() {
        // Both onAttach overloads run for one attach; the flag keeps injection to one call.
        if (!injected) {
            injected = true;
            ((ScreenInjector) generatedComponent()).injectChatFragment((ChatFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the component wrapper, so views the fragment inflates see
        // the fragment's own context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                // The second null check inside the lock means that two threads racing past the
                // first check create only one manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
