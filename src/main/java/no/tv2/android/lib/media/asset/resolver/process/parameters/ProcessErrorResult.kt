/*
 * Base for errors that stop an asset-resolution process. Extending CancellationException lets each
 * error be thrown and still look like a cancellation, while implementing ProcessElement marks it
 * as a process element.
 */
package no.tv2.android.lib.media.asset.resolver.process.parameters

import resolution.ResolverResult
import resolver.AssetResolver
import java.util.concurrent.CancellationException
import process.ProcessElement

abstract class ProcessErrorResult : CancellationException(), ProcessElement {
    /**
     * Every subclass reports the same companion Key, so no subclass has a key of its own.
     */
    override val key: ProcessElement.Key = Key

    /**
     * All process errors are recoverable.
     */
    override fun isRecoverable(): Boolean = true

    /**
     * Each subclass builds its final result from its own fields plus the resolver passed in.
     */
    abstract fun toResult(assetResolver: AssetResolver): ResolverResult

    companion object Key : ProcessElement.Key
}
