package app.moremenu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.pridato.tv2.ui.moremenu.MoreMenuFragment;

import app.host.BaseFragment;

public abstract class MoreMenuBaseFragment extends BaseFragment implements A5.b_2 {

    public volatile x5.f componentManager;

    public final Object lock = new Object();

    /**
     * Set from t5.a_2.a on the parent context; when true, getContext keeps returning the wrapper
     * after the parent context is gone.
     */
    public boolean contextInitialized;

    @Nullable
    public x5.h componentContext;

    public boolean injected = false;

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
            MoreMenuInjector injector = (MoreMenuInjector) j();
            injector.injectMoreMenuFragment((MoreMenuFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return w5.a_2.b(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned so views inflated by this fragment see the x5.h wrapper as their
        // context.
        return inflater.cloneInContext(new x5.h(inflater, this));
    }

    @Override
    public final Object j() {
        // Double-checked locking on the volatile field keeps a single x5.f per fragment.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new x5.f(this);
                }
            }
        }

        return componentManager.j();
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            Context parentContext = super.getContext();
            componentContext = new x5.h(parentContext, this);
            // Runs only on the first call, since componentContext is non-null afterwards.
            contextInitialized = t5.a_2.a(super.getContext());
         }
    }

    @MainThread
    @CallSuper
    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment attaches to an activity other than the one its cached wrapper
        // was built from.
        M5.d.d(
                componentContext == null
                        || x5.f.b(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            MoreMenuInjector injector = (MoreMenuInjector) j();
            injector.injectMoreMenuFragment((MoreMenuFragment) this);
        }
    }
}
