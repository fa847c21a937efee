/*
 * Builds one Hilt view model per request. It creates a fresh listener registry, then builds a
 * view-model component from the shared builder with the request's SavedStateHandle and that
 * registry. It looks up the provider by class name in that component's view-model map, then ties
 * the registry's close to the view model being cleared.
 */
package app.hilt.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.bootstrap2.SingletonComponent;
import app.bootstrap2.ViewModelFactory;
import dagger.hilt.EntryPoints;
import javax.inject.Provider;

public final class SavedStateHiltViewModelFactory extends AbstractSavedStateViewModelFactory {
  public final SingletonComponent.ViewModelBuilder savedStateComponent;

  public SavedStateHiltViewModelFactory(SingletonComponent.ViewModelBuilder savedStateComponent) {
    this.savedStateComponent = savedStateComponent;
  }

  @Override
  @NonNull
  public final <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass,
      @NonNull SavedStateHandle handle) {
    // A new registry for each view model, so listeners added by one view model's dependencies fire
    // only when that view model is cleared.
    ViewModelCloseables viewModelCloseables = new ViewModelCloseables();
    SingletonComponent.ViewModelBuilder component = savedStateComponent;
    // Calling getClass() throws NullPointerException on a null handle before the builder receives
    // it.
    handle.getClass();
    // The view-model component gets this view model's handle and its cleared-listener registry.
    ViewModelFactory viewModelComponent =
        component.savedStateHandle(handle).viewModelLifecycle(viewModelCloseables).build();
    Provider<ViewModel> provider =
        (Provider<ViewModel>) ((HiltViewModelFactory.HiltViewModelMapEntryPoint)
            EntryPoints.get(viewModelComponent,
                HiltViewModelFactory.HiltViewModelMapEntryPoint.class))
            .viewModelMap()
            .get(modelClass.getName());
    // Reached when a class name is routed here by HiltViewModelFactory's set but has no entry in
    // the component's map.
    if (provider == null) {
      throw new IllegalStateException(
          "Expected the @HiltViewModel-annotated class '"
              + modelClass.getName()
              + "' to be available in the multi-binding of @HiltViewModelMap but none was found.");
    }
    T viewModel = (T) provider.get();
    // The registry's close runs when this ViewModel is cleared, which fires every listener
    // registered during construction.
    viewModel.addCloseable(viewModelCloseables::close);
    return viewModel;
  }
}
