/*
 * Hilt entry point the onboarding activity's component is cast to; ActivityContextListener calls
 * it once.
 */
package app.onboarding;

import com.pridato.tv2.onboarding.OnboardingActivity;

public interface OnboardingActivityInjector {
    void injectOnboardingActivity(OnboardingActivity activity);
}
