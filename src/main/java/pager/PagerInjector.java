package pager;

import com.pridato.tv2.ui.opinions.OpinionsFragment;

/**
 * Injection entrypoint for OpinionsFragment (the tabbed menu/chat pager).
 */
public interface PagerInjector {
    /**
     * Called at most once per fragment, from onAttach, guarded by the injected flag.
     */
    void injectOpinionsFragment(OpinionsFragment opinionsFragment);
}
