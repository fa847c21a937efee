/*
 * Lazily creates its Hilt FragmentComponentManager under a lock, and casts the generated component
 * to VelveLiaInjector, so the component must implement that interface and the concrete class must
 * be a VelveLiaFragment. The context wrapper is built on the first attach and cached, and the
 * layout inflater and default view-model factory are passed through Hilt helpers.
 */
package app.velvelia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import app.host.BaseFragment;

import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment;

/**
 * Hilt base for VelveLiaFragment. It supplies a component-aware context and injects the fragment
 * once, on first attach.
 */
public abstract class HiltVelveLiaFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so a thread taking the unlocked path in generatedComponent never sees a partly built
   * manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock;

  /**
   * Set once by ensureComponentContext and never cleared, so a reattach reuses it and
   * onAttach(Activity) checks which activity it belongs to.
   */
  public ContextWrapper componentContext;

  public boolean isHiltContext;

  public boolean injected;

  public HiltVelveLiaFragmentBase() {
    this.componentLock  = new Object();
    this.injected  = false;
  }

  @Override
  public final Context getContext() {
    // After detach this returns null unless the flag captured when the wrapper was built was true,
    // in which case the cached wrapper is still returned.
    if (super.getContext() == null && !isHiltContext)  {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking so the component manager is created only once
    if (componentManager == null)  {
      synchronized (componentLock)  {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    // The flag is set before injecting, so a second attach through either overload skips
    // injection, even if the first injection threw.
    if (!injected)  {
      injected = true;
      ((VelveLiaInjector) generatedComponent()).injectVelveLiaFragment((VelveLiaFragment)this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  public final void ensureComponentContext() {
    if (componentContext == null)  {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on a first attach, when no wrapper exists yet; on a reattach, checkState throws
    // unless the cached wrapper's activity is this one.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    if (!injected)  {
      injected = true;
      ((VelveLiaInjector) generatedComponent()).injectVelveLiaFragment((VelveLiaFragment)this);
    }
  }
}
