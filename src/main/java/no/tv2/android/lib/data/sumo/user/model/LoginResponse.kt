/*
 * Serializable open base class with no fields, extended by response models such as
 * PasswordResponseSuccess.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
open class LoginResponse
