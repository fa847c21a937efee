/*
 * Holds unrelated small helpers. The instance logs a fixed debug line when run as an Rx Action and
 * reads a DrmConfiguration from a Bundle. The companion covers Compose group handling, path
 * building, string joining, error logging, and the substring test that ExternalLinkHandler uses
 * for all its URI matching.
 */
package app.webview

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.media3.common.MediaItem
import app.logging.Timber
import io.reactivex.rxjava3.functions.Action

public class TokenRegistrar : Action {
    // Media3 1.4 has no Bundleable.Creator any more; the DRM configuration is read by its own fromBundle.
    public fun fromBundle(bundle: Bundle): MediaItem.DrmConfiguration {
        return MediaItem.DrmConfiguration.fromBundle(bundle)
    }
    
    public override fun run() {
        Timber.forest.debug("registerNewToken successful")
    }
    
    public companion object {
        @JvmStatic
        public fun noteTypeBadge(`url`: Float, `date`: Float, `date270`: Float, `date140`: Float): PathBuilder {
            // Builds a one-segment path from (url, date) to (date270, date140).
            return PathBuilder().moveTo(`url`, `date`).lineTo(`date270`, `date140`)
        }
        
        @JvmStatic
        public fun restartGroupAndRemember(composer: Composer, key: Int): Any? {
            // Ends the current replaceable group, starts one under key and returns the value
            // remembered at that new position. The caller must already be inside a replaceable
            // group.
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(key)
            return composer.rememberedValue()
        }
        
        @JvmStatic
        public fun str(`a`: String, `b`: String): String {
            return `a` + `b`
        }
        
        @JvmStatic
        public fun str(`c`: Int, `d`: String, `e`: String): StringBuilder {
            // The int is placed between the two strings: str(5, "a", "b") gives "a5b".
            return StringBuilder().append(`d`).append(`c`).append(`e`)
        }
        
        @JvmStatic
        public fun logError(start: String, end: String, tag: String) {
            Log.e(tag, StringBuilder(start).append(end).toString())
        }
        
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        public fun contains(`x`: Uri, expression: String, `y`: String, ignoreCase: Boolean): Boolean {
            val text: String = `x`.toString()
            return text.contains(`y`, ignoreCase)
        }
    }
}
