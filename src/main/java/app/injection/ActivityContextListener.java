/*
 * Runs member injection for an InjectedActivity the first time a context becomes available. It
 * gets the activity's Hilt component and picks the injector call from the concrete activity type,
 * so injection runs before the activity uses its injected fields.
 */
package app.injection;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.pridato.tv2.ui.launch.LauncherActivity;
import com.pridato.tv2.ui.main.MainActivity;
import com.pridato.tv2.ui.modal.SportModalWebActivity;

import main.MainInjector;

public final class ActivityContextListener implements OnContextAvailableListener {

  public final InjectedActivity activity;

  public ActivityContextListener(InjectedActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The flag is set before injecting, so a second context callback on the same activity leaves
    // its members alone.
    if (!activity.injected) {
      activity.injected = true;
      // Each activity on this base is injected through its own injector method.
      Object component = activity.generatedComponent();
      // Any activity that is neither MainActivity nor LauncherActivity is cast to
      // SportModalWebActivity, and its component is cast to ActivityInjector.
      if (activity instanceof MainActivity) {
        ((MainInjector) component).injectMainActivity((MainActivity) activity);
      } else if (activity instanceof LauncherActivity) {
        ((MainInjector) component).injectLauncherActivity((LauncherActivity) activity);
      } else {
        ((ActivityInjector) component).injectActivity((SportModalWebActivity) activity);
      }
    }
  }
}
