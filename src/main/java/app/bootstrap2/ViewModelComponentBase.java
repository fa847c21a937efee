package app.bootstrap2;

import component.HasComponent;
import viewmodel.ViewModelMapFactory;

/**
 * Extending classes must satisfy the view model map entry point.
 */
public abstract class ViewModelComponentBase implements ViewModelMapFactory.HiltViewModelMapEntryPoint, HasComponent {
}
