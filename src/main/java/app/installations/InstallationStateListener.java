/*
 * Callback contract with two boolean hooks: one receives a persisted installation entry and the
 * other an exception.
 */
package app.installations;

import com.google.firebase.installations.local.PersistedInstallationEntry;

public interface InstallationStateListener {

    boolean onPersistedEntry(PersistedInstallationEntry entry);

    boolean onException(Exception exception);
}
