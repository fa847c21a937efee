/*
 * Serializable auth response; defaults let absent keys decode to empty strings, valid false and
 * null expiry.
 */
package com.pridato.tv2.domain.entities

import kotlinx.serialization.Serializable

@Serializable
data class FirebaseAuthResponseEntity(
    val uid: String = "",
    val deviceId: String = "",
    val authToken: String = "",
    val valid: Boolean = false,
    val expiry: Long? = null,
)
