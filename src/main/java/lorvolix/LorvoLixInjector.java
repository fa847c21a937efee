package lorvolix;

import com.pridato.tv2.feature.lorvolix.ui.videopager.VideoPagerActivity;

/**
 * The activity component's injector for the reels video pager. LorvoLixActivity casts the
 * component to this type when the activity gets its context. VideoPagerActivity has no injected
 * fields (its view model comes from the activity's view-model factory), so injecting it sets
 * nothing.
 */
public interface LorvoLixInjector {
    default void injectVideoPagerActivity(VideoPagerActivity activity) {
    }
}
