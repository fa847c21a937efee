/*
 * Declares no members of its own. It combines the application injector, the widget dependencies
 * and Hilt's entry points for the fragment getContext flag, the retained-activity component
 * builder and the service component builder, so one component class can serve all of them.
 */
package app.bootstrap2;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import widget.WidgetDependencies;

public abstract class ApplicationInjectorBase implements AppInjector, WidgetDependencies, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
}
