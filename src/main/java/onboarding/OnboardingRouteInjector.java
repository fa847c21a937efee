package onboarding;

/**
 * The fragment component's role for the onboarding video page. HiltFragmentBase only checks that
 * its component has this type: nothing is injected into the page.
 */
public interface OnboardingRouteInjector {
}
