/*
 * Process error that becomes a parental-PIN-required result, handing on its PIN, which may be
 * null, together with the resolver.
 */
package no.tv2.android.lib.media.asset.resolver.sumo.result

import sumo.ParentalPinRequiredResult
import resolution.ResolverResult
import resolver.AssetResolver
import no.tv2.android.lib.media.asset.resolver.process.parameters.ProcessErrorResult

internal class ProcessErrorParentalPinRequired(
    val pin: String?,
) : ProcessErrorResult() {
    override fun toResult(assetResolver: AssetResolver): ResolverResult {
        return ParentalPinRequiredResult(
            assetResolver = assetResolver,
            pin = pin,
        )
    }
}
