/*
 * Builds a HiltViewModelFactory for a fragment or an activity. It reads the Hilt view-model class
 * names and the view-model component builder through an entry point on that owner, then pairs them
 * with a fallback factory supplied by the caller.
 */
package app.hilt.viewmodel;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.bootstrap2.SingletonComponent;
import dagger.hilt.EntryPoints;

import java.util.Set;

public final class HiltViewModelFactories {

  /**
   * The owner's Hilt component must implement this interface for EntryPoints.get to return it.
   */
  public interface FragmentViewModelEntryPoint {
    HiltViewModelFactoryState getFactoryState();
  }

  public interface ActivityViewModelEntryPoint {
    HiltViewModelFactoryState getFactoryState();
  }

  /**
   * Holder that pairs the class-name set used for routing with the component builder handed on to
   * the saved-state factory.
   */
  public static final class HiltViewModelFactoryState {
    public final Set<String> viewModelClassNames;

    public final SingletonComponent.ViewModelBuilder savedStateComponent;

    public HiltViewModelFactoryState(Set<String> viewModelClassNames, SingletonComponent.ViewModelBuilder savedStateComponent) {
      this.viewModelClassNames = viewModelClassNames;
      this.savedStateComponent = savedStateComponent;
    }
  }

  public static HiltViewModelFactory createForFragment(Fragment fragment,
      ViewModelProvider.Factory delegateFactory) {
    HiltViewModelFactoryState state = EntryPoints.get(
        fragment, FragmentViewModelEntryPoint.class).getFactoryState();
    // Calling getClass() throws NullPointerException on a null delegate, so the failure comes here
    // instead of at the first create; createForActivity does the same.
    delegateFactory.getClass();
    return new HiltViewModelFactory(
        state.viewModelClassNames, delegateFactory, state.savedStateComponent);
  }

  public static HiltViewModelFactory createForActivity(ComponentActivity activity,
      ViewModelProvider.Factory delegateFactory) {
    HiltViewModelFactoryState state = EntryPoints.get(
        activity, ActivityViewModelEntryPoint.class).getFactoryState();
    delegateFactory.getClass();
    return new HiltViewModelFactory(
        state.viewModelClassNames, delegateFactory, state.savedStateComponent);
  }
}
