/*
 * Sealed result holding either Success with PosterBuyInfo or Error with PosterBuyError, so a when
 * over it can be exhaustive.
 */
package no.tv2.android.lib.data.sumo.products.dto

sealed class PosterBuyResponse {
    data class Success(val posterBuyInfo: PosterBuyInfo) : PosterBuyResponse()
    data class Error(val posterBuyError: PosterBuyError) : PosterBuyResponse()
}
