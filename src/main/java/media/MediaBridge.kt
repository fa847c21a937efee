/*
 * Implements four single-method interfaces by forwarding each to one library function, so a single
 * instance can serve wherever a DoubleFunction, Interpolator, Bundleable.Creator or extractor
 * factory is expected. The companion adds static helpers for varint size sums, string joining and
 * closing Compose groups. None of the methods keeps any state.
 */
package media

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.media3.common.Bundleable
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.source.MediaParserExtractorAdapter
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor

public class MediaBridge :
    DoubleFunction, Interpolator, Bundleable.Creator<Bundleable>, ProgressiveMediaExtractor.Factory
{
    public override fun createProgressiveMediaExtractor(id: PlayerId): ProgressiveMediaExtractor {
        return MediaParserExtractorAdapter.a(id)
    }
    
    public override fun fromBundle(bundle: Bundle): Bundleable {
        // The result is cast to Bundleable, and the cast throws if the returned type does not
        // implement it.
        return MediaItem.AdsConfiguration.a(bundle) as Bundleable
    }
    
    public override fun getInterpolation(value: Float): Float {
        return Transition.b(value)
    }
    
    public override fun invoke(value: Double): Double {
        return ColorSpaces.b(value)
    }
    
    public companion object {
        @JvmStatic
        public fun uInt32SizeSum(value: Int, first: Int, second: Int, third: Int): Int {
            // Adds the varint byte size of value to the three ints. For example, 300 takes 2
            // bytes, so (300, 1, 2, 3) gives 8.
            return CodedOutputStream.computeUInt32SizeNoTag(value) + first + second + third
        }
        
        @JvmStatic
        public fun concatWithTrailingChar(suffix: Char, start: String, middle: String): String {
            // suffix comes first in the parameters but last in the result: ('!', "a", "b") gives
            // "ab!".
            return StringBuilder(start).append(middle).append(suffix).toString()
        }
        
        @JvmStatic
        public fun concatBuilder(start: String, builder: StringBuilder): String {
            // The builder is appended as an Any, so its toString text is copied.
            return StringBuilder(start).append(builder as Any).toString()
        }
        
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        public fun newBuilder(value: String, expression: String): StringBuilder {
            // Both arguments are ignored, and the result is always a new empty builder.
            return StringBuilder()
        }
        
        @JvmStatic
        public fun endGroupsAndCheckTracing(composer: Composer): Boolean {
            // Closes two replaceable groups, a node and two more replaceable groups, in that
            // order. The call site must have opened them in the matching reverse order, or the
            // composer's group structure no longer lines up. The return value reports whether a
            // composition trace is running.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            return isTraceInProgress()
        }
    }
}
