package app.bootstrap2;

import application.ApplicationComponents;
import component.HasComponent;
import managers.RetainedComponentManager;
import managers.ServiceManager;
import widget.WidgetDependencies;

/**
 * Extending classes must implement inject from AppInjector plus every entry point listed.
 */
public abstract class ApplicationInjectorBase implements AppInjector, WidgetDependencies, ApplicationComponents.ApplicationEntryPoint, RetainedComponentManager.BuilderEntryPoint, ServiceManager.ServiceEntryPoint, HasComponent {
}
