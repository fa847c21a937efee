package app.bootstrap2;

import component.HasComponent;
import managers.ActivityComponentManager;
import managers.RetainedComponentManager;
import singleton.SingletonComponentEntryPoint;

/**
 * SingletonComponent must implement each listed entry point. Adding one needs a matching method
 * there.
 */
public abstract class SingletonComponentBase implements SingletonComponentEntryPoint, ActivityComponentManager.ComponentEntryPoint, RetainedComponentManager.ActivityRetainedEntryPoint, HasComponent {
}
