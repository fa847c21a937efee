/*
 * Process error that keeps the asset that was being resolved, so that the AuthRequiredResult it
 * becomes can refer to that same asset along with the resolver.
 */
package no.tv2.android.lib.media.asset.resolver.sumo.result

import sumo.AuthRequiredResult
import resolution.ResolverResult
import resolver.AssetResolver
import no.tv2.android.lib.data.sumo.Asset
import no.tv2.android.lib.media.asset.resolver.process.parameters.ProcessErrorResult

internal class ProcessErrorAuthRequired(
    val asset: Asset,
) : ProcessErrorResult() {
    override fun toResult(assetResolver: AssetResolver): ResolverResult {
        return AuthRequiredResult(
            assetResolver = assetResolver,
            asset = asset,
        )
    }
}
