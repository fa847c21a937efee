/*
 * Injects HiltOnboardingActivity once its context is available, casting the activity's generated
 * component to OnboardingActivityInjector and the activity itself to OnboardingActivity.
 */
package app.onboarding;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.pridato.tv2.onboarding.OnboardingActivity;

public final class ActivityContextListener implements OnContextAvailableListener {

    public final HiltOnboardingActivity activity;

    public ActivityContextListener(HiltOnboardingActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The flag is set before injecting, so later context callbacks return early.
        if (activity.injected) return;
        activity.injected = true;
        ((OnboardingActivityInjector) activity.generatedComponent()).injectOnboardingActivity((OnboardingActivity) activity);
    }

}
