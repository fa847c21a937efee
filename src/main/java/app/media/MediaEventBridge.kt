/*
 * Puts several unrelated single-method callbacks behind one class, plus a companion holding small
 * static helpers for float math, string building, path drawing and flag reads. Each override casts
 * or forwards its argument to one library call and keeps no state, so any instance behaves the
 * same as any other.
 */
package app.media

import android.os.Bundle
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.media3.common.Bundleable
import androidx.media3.common.StreamKey
import androidx.media3.common.util.Consumer
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.trackselection.TrackSelector
import app.util.Mapper
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags

class MediaEventBridge : Mapper<Any?, Any?>, Bundleable.Creator<Bundleable>, Consumer<Any?>,
    TrackSelector.InvalidationListener {
    /**
     * Casts the input to CrashlyticsReport, so input of any other type fails before the call is
     * made.
     */
    override fun apply(input: Any?): Any? = DataTransportCrashlyticsReportSender.a(input as CrashlyticsReport)

    /**
     * Delegates straight to StreamKey, so the returned Bundleable is always a StreamKey.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = StreamKey.fromBundle(bundle)

    /**
     * The argument must be a DrmSessionEventListener.EventDispatcher; other values fail the cast.
     */
    override fun accept(t: Any?) {
        (t as DrmSessionEventListener.EventDispatcher).drmKeysRemoved()
    }

    override fun onTrackSelectionsInvalidated() {
        DownloadHelper.b()
    }

    companion object {
        /**
         * Multiplies first, then adds, then scales the sum. For example, value 2, factor 3, offset
         * 1 and scale 4 gives (2*3+1)*4 = 28.
         */
        @JvmStatic
        fun multiplyAddMultiply(value: Float, factor: Float, offset: Float, scale: Float): Float =
            (value * factor + offset) * scale

        /**
         * Writes into the caller's builder and returns all of its text, including anything it
         * already held. For example, a builder holding "w=" with value 1.5 and suffix "px" returns
         * "w=1.5px".
         */
        @JvmStatic
        fun appendFloatAndString(builder: StringBuilder, suffix: String, value: Float): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        /**
         * The order matters: the vertical segment starts at (x, y) and ends at (x, y+dy), and
         * close then draws a segment back to the start of the current subpath.
         */
        @JvmStatic
        fun lineToVerticalAndClose(builder: PathBuilder, x: Float, y: Float, dy: Float) {
            builder.lineTo(x, y)
            builder.verticalLineToRelative(dy)
            builder.close()
        }

        // Reads the flag and fails with the given expression text when the value is null.
        @JvmStatic
        fun getBooleanFlag(field: Flags.BooleanFlagField, flags: Int, expression: String): Boolean {
            val value = field.get(flags)
            Intrinsics.checkNotNullExpressionValue(value, expression)
            return value
        }
    }
}
