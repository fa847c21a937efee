package remotemessage;

import dialog.RemoteMessageDialogFragment;

/**
 * The fragment component's injector for the in-app message dialog.
 */
public interface RemoteMessageInjector {
    void injectRemoteMessageDialogFragment(RemoteMessageDialogFragment fragment);
}
