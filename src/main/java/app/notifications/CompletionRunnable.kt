package app.notifications

import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.ExtractorsFactory

/**
 * target's type depends on the interface used: ExtractorsFactory for the extractor factory, the
 * emitter for run.
 */
class CompletionRunnable(val target: Any?) : l6.a_2, ProgressiveMediaExtractor.Factory {
    override fun createProgressiveMediaExtractor(id: PlayerId): ProgressiveMediaExtractor {
        return ProgressiveMediaSource.Factory.a(target as ExtractorsFactory, id)
    }

    override fun run() {
        val completable = target as i6.c
        (completable as q6.b_2.a_2).a()
    }
}
