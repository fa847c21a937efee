package screeninjection;

import com.pridato.tv2.ui.polls.PollsFragment;

/**
 * The fragment component's injector for the polls screen.
 */
public interface ScreensInjector {
    void injectPollsFragment(PollsFragment fragment);
}
