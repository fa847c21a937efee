package app.livescore;

import androidx.annotation.CallSuper;

import com.pridato.tv2.feature.livescoreBubble.LivescoreBubbleService;

import com.evsalix.floatingbubbleview.FloatingBubbleService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/** @noinspection ALL*/
public abstract class HiltLivescoreBubbleService extends FloatingBubbleService implements GeneratedComponentManager<Object> {
    /**
     * The volatile field plus the second check under componentLock mean at most one ServiceComponentManager is created,
     * even if generatedComponent() races.
     */
    public volatile ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    // Get injection on service creation
    @CallSuper
    @Override public final void onCreate() {
        // The flag keeps injection to one run per instance. It runs before super.onCreate(), so
        // injected members are set by then.
        if (!injected) {
            // The cast requires this instance to be a LivescoreBubbleService. Any other subclass
            // fails here.
            injected = true;
            ((LivescoreBubbleInjector) generatedComponent())
                    .inject((LivescoreBubbleService) this);
        }
        super.onCreate();
    }
}
