/*
 * Base activity that creates its Hilt component lazily and has its members injected once a context
 * is available. The constructor registers an ActivityContextListener. That listener calls
 * generatedComponent and then the injector method for the concrete activity, reading and setting
 * the injected flag. The default view model factory is routed through Hilt's activity factory.
 */
package app.injection;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class InjectedActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();

    /**
     * Owned by ActivityContextListener, which sets it before injecting so that injection runs at
     * most once per instance.
     */
    public boolean injected = false;

    public InjectedActivity() {
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The platform default factory is passed in as the fallback that Hilt's activity factory
        // wraps.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
        // check keeps a single ActivityComponentManager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }
}
