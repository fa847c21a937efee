/*
 * Lets the fragment component inject a MoreMenuFragment; MoreMenuBaseFragment calls it on attach.
 */
package app.moremenu;

import com.pridato.tv2.ui.moremenu.MoreMenuFragment;

/**
 * Injection entrypoint for MoreMenuFragment.
 */
public interface MoreMenuInjector {
    void injectMoreMenuFragment(MoreMenuFragment moreMenuFragment);
}
