package app.zalrodex;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pridato.tv2.feature.lorvolix.ui.videopager.VideoPagerActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import lorvolix.LorvoLixInjector;

/**
 * Hilt base of the reels video pager: the activity component comes from the application's
 * component, the activity is injected once it has a context, and view models are created through
 * the app's view-model factory.
 */
public abstract class LorvoLixActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    public LorvoLixActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    /** The flag stops a later context callback from injecting the same activity a second time. */
    protected void inject() {
        if (injected) return;
        injected = true;
        ((LorvoLixInjector) generatedComponent()).injectVideoPagerActivity((VideoPagerActivity) this);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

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
