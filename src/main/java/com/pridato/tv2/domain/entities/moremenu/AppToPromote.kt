/*
 * Holds one promoted app's title, store link and two icon strings, all decoded through
 * kotlinx.serialization.
 */
package com.pridato.tv2.domain.entities.moremenu

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppToPromote(
    val title: String,
    val link: Link,
    @SerialName("iconDarkMode") val iconDarkMode: String,
    @SerialName("iconLightMode") val iconLightMode: String
)
