package video;

import com.pridato.tv2.feature.lorvolix.ui.LorvoLixFragment;

/**
 * The fragment component's injector for the reels screen.
 */
public interface VideoInjector {
    void injectLorvoLixFragment(LorvoLixFragment fragment);
}
