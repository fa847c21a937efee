/*
 * Internal kotlinx.serialization record pairing a client name and version with an OS name and
 * version.
 */
package no.tv2.android.lib.internal.auth0.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class WebViewClientInfo(
    val name: String,
    val version: String,
    val osName: String,
    val osVersion: String,
)
