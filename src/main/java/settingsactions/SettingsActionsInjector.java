/*
 * Declares the one call through which the settings screen gets its dependencies injected.
 */
package settingsactions;

import com.pridato.tv2.ui.settings.SettingsFragment;

/**
 * Injection entrypoint for SettingsFragment.
 */
public interface SettingsActionsInjector {
    void injectSettingsFragment(SettingsFragment settingsFragment);
}
