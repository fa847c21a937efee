package app.bootstrap2;

import app.hilt.viewmodel.HiltViewModelFactory;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Extending classes must satisfy the view model map entry points: the class-name map of the
 * project's factories and the class-keyed map that hilt-android's HiltViewModelFactory reads.
 */
public abstract class ViewModelComponentBase implements HiltViewModelFactory.HiltViewModelMapEntryPoint, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, ViewModelComponent, GeneratedComponent {
}
