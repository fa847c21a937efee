/*
 * Serializable wrapper for one email string; the private property is still encoded.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
data class EmailPost(private val email: String)
