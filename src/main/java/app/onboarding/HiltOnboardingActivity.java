package app.onboarding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/** @noinspection ALL*/
public abstract class HiltOnboardingActivity extends AppCompatActivity implements
        GeneratedComponentManager<Object> {

    // Implementation detail for injecting an Activity
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltOnboardingActivity() {
        // Injects the activity as soon as a context is available.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    /**
     * This method is final, so subclasses cannot replace the factory. The superclass default is
     * passed through to DefaultViewModelFactories.getActivityFactory.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking on the volatile field creates the ActivityComponentManager at most once. Later calls
     * skip the lock.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
