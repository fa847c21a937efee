/*
 * Describes a failed poster purchase as a serializable error code, PIN requirement and optional
 * credit pool details.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * A missing pinCodeRequired decodes as false, but an explicit JSON null stays null.
 */
@Serializable
data class PosterBuyError(
    val errorCode: ErrorCode,
    val pinCodeRequired: Boolean? = false,
    val creditPoolErrorInfo: CreditPoolErrorInfo? = null,
)
