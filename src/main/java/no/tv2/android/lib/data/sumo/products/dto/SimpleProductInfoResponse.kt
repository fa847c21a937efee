/*
 * Two-case result: Success holds a SimpleProductInfo, and Error holds only a pinCodeRequired flag.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

sealed class SimpleProductInfoResponse {
    data class Success(val simpleProductInfo: SimpleProductInfo) : SimpleProductInfoResponse()
    /**
     * Only Error has a generated serializer, so only this case can be decoded from JSON.
     */
    @Serializable
    data class Error(val pinCodeRequired: Boolean) : SimpleProductInfoResponse()
}
