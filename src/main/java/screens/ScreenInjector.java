package screens;

import com.pridato.tv2.ui.chat.ChatFragment;

/**
 * Injection entrypoint for ChatFragment.
 */
public interface ScreenInjector {
    /**
     * Called at most once per fragment, from onAttach, guarded by the injected flag.
     */
    void injectChatFragment(ChatFragment chatFragment);
}
