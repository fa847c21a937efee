package app.bootstrap2;

import android.app.Application;

import androidx.annotation.CallSuper;

import appcontext.AppContextModule;
import com.pridato.tv2.MelmevoApplication;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * Subclasses must be MelmevoApplication, because onCreate casts this to that type and throws
 * ClassCastException otherwise.
 */
public abstract class GeneratedApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * Set before inject runs, so any second onCreate skips injection, including one reached during
     * injection.
     */
    public boolean injected = false;
    /**
     * Builds the one AppComponent of the process on first use. Only the context module carries
     * state; the other Dagger modules of the generated graph held nothing, so they are not passed.
     */
    public final ApplicationComponentManager componentHolder = new ApplicationComponentManager(new ComponentSupplier() {
        public final Object get() {
            // The module gets the Application itself, which is the Context ActivityComponent later
            // reads.
            return new AppComponent(new AppContextModule(GeneratedApplication.this));
        }
    });

    @Override
    public final Object generatedComponent() {
        // Returns the component as Object. onCreate casts it to AppInjector, so that component
        // must implement it.
        return componentHolder.generatedComponent();
    }

    /**
     * Overrides must call super.onCreate, or the application is never injected.
     */
    @CallSuper
    @Override
    public void onCreate() {
        // inject only once, before the framework's onCreate runs
        if (!injected) {
            injected = true;
            ((AppInjector) componentHolder.generatedComponent()).inject((MelmevoApplication) this);
        }
        super.onCreate();
    }
}
