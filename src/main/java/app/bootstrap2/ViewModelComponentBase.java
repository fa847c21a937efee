package app.bootstrap2;

import app.hilt.viewmodel.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Extending classes must satisfy the view model map entry point.
 */
public abstract class ViewModelComponentBase implements HiltViewModelFactory.HiltViewModelMapEntryPoint, GeneratedComponent {
}
