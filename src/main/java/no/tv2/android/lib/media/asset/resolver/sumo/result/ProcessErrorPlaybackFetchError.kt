/*
 * Process error that holds an optional fetcher, an executor and the asset being resolved. It turns
 * into a playback-fetch-error result for the given resolver.
 */
package no.tv2.android.lib.media.asset.resolver.sumo.result

import fetch.Fetcher
import sumo.PlaybackFetchErrorResult
import resolution.ResolverResult
import resolver.AssetResolver
import executor.Executor
import no.tv2.android.lib.data.sumo.Asset
import no.tv2.android.lib.media.asset.resolver.process.parameters.ProcessErrorResult

internal class ProcessErrorPlaybackFetchError(
    val fetcher: Fetcher?,
    val executorReference: Executor,
    val asset: Asset,
) : ProcessErrorResult() {
    /**
     * The executorReference field is passed on as the result's executor argument, and a null
     * fetcher is passed on unchanged.
     */
    override fun toResult(assetResolver: AssetResolver): ResolverResult {
        return PlaybackFetchErrorResult(
            fetcher = fetcher,
            assetResolver = assetResolver,
            executor = executorReference,
            asset = asset,
        )
    }
}
