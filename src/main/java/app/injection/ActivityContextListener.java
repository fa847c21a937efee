package app.injection;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.pridato.tv2.ui.modal.SportModalWebActivity;

public final class ActivityContextListener implements OnContextAvailableListener {

  public final InjectedActivity activity;

  public ActivityContextListener(InjectedActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The flag is set before injecting, so later context-available callbacks skip injection and it
    // runs only once.
    if (!activity.injected) {
      activity.injected = true;
      ((ActivityInjector) activity.generatedComponent())
          .injectActivity((SportModalWebActivity) activity);
    }
  }
}
