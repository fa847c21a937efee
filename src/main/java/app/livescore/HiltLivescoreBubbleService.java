package app.livescore;

import androidx.annotation.CallSuper;

import com.pridato.tv2.feature.livescoreBubble.LivescoreBubbleService;

import x5.g;

/** @noinspection ALL*/
public abstract class HiltLivescoreBubbleService extends j5.b_2 implements A5.b_2 {
    /**
     * The volatile field plus the second check under componentLock mean at most one g is created,
     * even if j() races.
     */
    public volatile g componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object j() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new g(this);
                }
            }
        }
        return componentManager.j();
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
            ((LivescoreBubbleInjector) j())
                    .inject((LivescoreBubbleService) this);
        }
        super.onCreate();
    }
}
