package app.login

import android.app.PendingIntent

/**
 * Saves a changed password to the device's password store. [onSaved] gets the intent that asks
 * the user to confirm; [onFailed] runs when the store is not reachable.
 */
fun interface CredentialsInput {
    fun savePassword(username: String, password: String, onSaved: (PendingIntent) -> Unit, onFailed: () -> Unit)
}
