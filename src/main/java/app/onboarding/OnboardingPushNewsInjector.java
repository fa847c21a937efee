/*
 * Entry point that HiltOnboardingPushNewsFragment casts its component to and calls on first
 * attach.
 */
package app.onboarding;

import com.pridato.tv2.onboarding.OnboardingPushNewsFragment;

public interface OnboardingPushNewsInjector {
    void injectOnboardingPushNews(OnboardingPushNewsFragment fragment);
}
