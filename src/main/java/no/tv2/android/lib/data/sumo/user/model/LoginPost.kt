/*
 * Holds login credentials serialized under the keys user_name, password and remember_me;
 * rememberMe defaults to true.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LoginPost(
    @SerialName("user_name")
    private val username: String,
    private val password: String,
    @SerialName("remember_me")
    private val rememberMe: Boolean = true
)
