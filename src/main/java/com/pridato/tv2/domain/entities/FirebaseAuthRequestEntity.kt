/*
 * Serializable request body carrying only the device id for authentication.
 */
package com.pridato.tv2.domain.entities

import kotlinx.serialization.Serializable

@Serializable
data class FirebaseAuthRequestEntity(
    val deviceId: String
)
