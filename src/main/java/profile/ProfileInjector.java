package profile;

/**
 * The profile screens' injector. In this version the profile pages are web pages of the log-in
 * library, so no fragment injects through it; FragmentComponentBase still lists it.
 */
public interface ProfileInjector {
}
