/*
 * Serializable subtype of LoginResponse that adds no fields of its own.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
class PasswordResponseSuccess : LoginResponse()
