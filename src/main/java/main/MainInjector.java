package main;

import com.pridato.tv2.ui.launch.LauncherActivity;
import com.pridato.tv2.ui.main.MainActivity;

/**
 * The activity component's injector for the launcher and the main screen; their activities'
 * context listener casts the component to this type.
 */
public interface MainInjector {
    void injectMainActivity(MainActivity activity);

    void injectLauncherActivity(LauncherActivity activity);
}
