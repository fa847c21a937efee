package app.installations;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.local.PersistedInstallationEntry;

/**
 * Bridges installation state callbacks to a string task that resolves with the installation ID.
 */
public final class InstallationIdCallback implements InstallationStateListener {

    public final TaskCompletionSource<String> taskSource;

    public InstallationIdCallback(TaskCompletionSource<String> taskSource) {
        this.taskSource = taskSource;
    }

    /**
     * Completes the task with the installation ID once the entry is unregistered,
     * registered or errored; returns false for any other state.
     */
    @Override
    public final boolean onPersistedEntry(PersistedInstallationEntry entry) {
        boolean hasFid = entry.isUnregistered() || entry.isRegistered() || entry.isErrored();
        if (!hasFid) {
            return false;
        }
        // Pass the Firebase Installation ID to the waiting task caller
        taskSource.trySetResult(entry.getFirebaseInstallationId());
        return true;
    }

    /**
     * Always returns false.
     */
    @Override
    public final boolean onException(Exception exception) {
        return false;
    }
}
