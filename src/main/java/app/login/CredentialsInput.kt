package app.login

import com.google.android.gms.auth.api.identity.CredentialSavingClient

/**
 * Saves a changed password to the device's password store: Play services' password-saving client,
 * which the change-password screen creates when Play services are available.
 */
typealias CredentialsInput = CredentialSavingClient
