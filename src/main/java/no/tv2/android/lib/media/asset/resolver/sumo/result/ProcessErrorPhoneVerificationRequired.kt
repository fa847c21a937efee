/*
 * Stateless process error that only becomes a phone-verification-required result bound to the
 * given resolver.
 */
package no.tv2.android.lib.media.asset.resolver.sumo.result

import sumo.PhoneVerificationRequiredResult
import resolution.ResolverResult
import resolver.AssetResolver
import no.tv2.android.lib.media.asset.resolver.process.parameters.ProcessErrorResult

internal class ProcessErrorPhoneVerificationRequired : ProcessErrorResult() {
    override fun toResult(assetResolver: AssetResolver): ResolverResult {
        return PhoneVerificationRequiredResult(
            assetResolver = assetResolver,
        )
    }
}
