/*
 * A ViewModelProvider.Factory that chooses, for each request, which of two wrapped factories
 * builds it, using the requested class's fully qualified name. An instance comes from the static
 * createForActivity, which reads the name set and the component builder through an activity entry
 * point, or from HiltViewModelFactories, which passes both in.
 */
package app.hilt.viewmodel;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.bootstrap2.SingletonComponent;
import dagger.hilt.EntryPoints;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class HiltViewModelFactory implements ViewModelProvider.Factory {

  /**
   * Looked up on each built view-model component by SavedStateHiltViewModelFactory to map class
   * names to providers.
   */
  public interface HiltViewModelMapEntryPoint {
    Map<String, ? extends Provider<?>> viewModelMap();
  }

  public interface ViewModelFactoryEntryPoint {
    Set<String> getViewModelClassNames();

    SingletonComponent.ViewModelBuilder getSavedStateComponent();
  }

  public final ViewModelProvider.Factory delegateFactory;

  /**
   * Matched against Class.getName(), so a nested class must appear in its binary form, for example
   * a.b.Outer$InnerViewModel.
   */
  public final Set<String> viewModelClassNames;

  public final SavedStateHiltViewModelFactory savedStateFactory;

  public static HiltViewModelFactory createForActivity(@NonNull Activity activity,
      @NonNull ViewModelProvider.Factory delegateFactory) {
    ViewModelFactoryEntryPoint entryPoint =
        EntryPoints.get(activity, ViewModelFactoryEntryPoint.class);
    return new HiltViewModelFactory(
        entryPoint.getViewModelClassNames(),
        delegateFactory,
        entryPoint.getSavedStateComponent());
  }

  public HiltViewModelFactory(@NonNull Set<String> viewModelClassNames,
      @NonNull ViewModelProvider.Factory delegateFactory,
      @NonNull SingletonComponent.ViewModelBuilder savedStateComponent) {
    this.viewModelClassNames = viewModelClassNames;
    this.delegateFactory = delegateFactory;
    // One saved-state factory is built here and shared by every create call on this instance.
    this.savedStateFactory = new SavedStateHiltViewModelFactory(savedStateComponent);
  }

  // Hilt view models are built by the saved-state factory, all others by the delegate
  @Override
  @NonNull
  public final <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
    // Membership is tested by name string; for example, a request for a.b.FooViewModel takes the
    // saved-state path only if that exact string is in the set.
    return viewModelClassNames.contains(modelClass.getName())
      ? savedStateFactory.create(modelClass, extras)
      : delegateFactory.create(modelClass, extras);
  }

  @Override
  @NonNull
  public final <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
    return viewModelClassNames.contains(modelClass.getName())
      ? savedStateFactory.create(modelClass)
      : delegateFactory.create(modelClass);
  }
}
