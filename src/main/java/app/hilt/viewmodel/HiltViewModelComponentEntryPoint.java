/*
 * Marker interface that adds no methods to the name-set and component-builder getters it inherits.
 */
package app.hilt.viewmodel;

public interface HiltViewModelComponentEntryPoint extends HiltViewModelFactory.ViewModelFactoryEntryPoint {}
