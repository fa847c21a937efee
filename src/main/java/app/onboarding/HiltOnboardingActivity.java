package app.onboarding;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/** @noinspection ALL*/
public abstract class HiltOnboardingActivity extends AppCompatActivity implements
        A5.b_2 {

    // Implementation detail for injecting an Activity
    public volatile x5.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltOnboardingActivity() {
        // Injects the activity as soon as a context is available.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    /**
     * This method is final, so subclasses cannot replace the factory. The superclass default is
     * passed through to w5.a_2.a.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return w5.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking on the volatile field creates the x5.a_2 at most once. Later calls
     * skip the lock.
     */
    @Override
    public final Object j() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new x5.a_2(this);
                }
            }
        }
        return componentManager.j();
    }
}
