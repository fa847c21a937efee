package app.injection;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class InjectedActivity extends AppCompatActivity implements A5.b_2 {

    public volatile x5.a_2 componentManager;
    public final Object lock = new Object();

    public boolean injected = false;

    public InjectedActivity() {
        // Registered in the constructor so the listener is in place before the context first
        // becomes available.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return w5.a_2.a(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    @Override
    public final Object j() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
        // check keeps a single x5.a_2.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new x5.a_2(this);
                }
            }
        }

        return componentManager.j();
    }
}
