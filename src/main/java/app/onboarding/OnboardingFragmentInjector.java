/*
 * Entry point that HiltOnboardingFragment casts its component to and calls once on first attach.
 */
package app.onboarding;

import com.pridato.tv2.onboarding.OnboardingFragment;

public interface OnboardingFragmentInjector {
    void injectOnboardingFragment(OnboardingFragment fragment);
}
