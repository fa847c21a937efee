/*
 * Groups the store and app-link strings for one promoted app.
 */
package com.pridato.tv2.domain.entities.moremenu

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON that omits any of these keys still decodes.
 */
@Serializable
data class Link(
    @SerialName("appStoreUrl") val appStoreUrl: String? = null,
    @SerialName("appleAppLink") val appleAppLink: String? = null,
    @SerialName("googlePlayUrl") val googlePlayUrl: String? = null,
    @SerialName("androidAppLink") val androidAppLink: String? = null
)
