/*
 * Wraps any failure, even a null one, as a process error, so the resolver can turn it into an
 * unhandled-error result that keeps the same executor.
 */
package no.tv2.android.lib.media.asset.internal.resolver.output

import resolution.ResolverResult
import resolver.AssetResolver
import executor.Executor
import no.tv2.android.lib.media.asset.resolver.process.parameters.ProcessErrorResult
import unhandled.UnhandledErrorResult

internal class ResultUnhandledError(
    val error: Throwable?,
    val executor: Executor,
) : ProcessErrorResult() {
    /**
     * The stored cause and executor pass through unchanged, paired with the resolver that asks for
     * the result.
     */
    override fun toResult(assetResolver: AssetResolver): ResolverResult {
        return UnhandledErrorResult(
            cause = error,
            assetResolver = assetResolver,
            executor = executor,
        )
    }
}
