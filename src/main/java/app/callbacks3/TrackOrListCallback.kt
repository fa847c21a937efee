/*
 * onSuccess always calls target as a function. apply depends on kind: 1 hands target, and value as
 * a list, to DataSource.Factory.c; any other kind has a FragmentedMp4Extractor target run
 * modifyTrack on value as a Track.
 */
package app.callbacks3

import androidx.arch.core.util.Function
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.mp4.Track
import androidx.paging.DataSource
import com.google.android.gms.tasks.OnSuccessListener

class TrackOrListCallback(val target: Any, val kind: Int) : OnSuccessListener<Any?>, Function<Any?, Any?>, r1.f<Any?, Any?> {
    override fun apply(value: Any?): Any? {
        return when (kind) {
            1 -> DataSource.Factory.c(target as (Any?) -> Any?, value as List<Any?>?)
            else -> (target as FragmentedMp4Extractor).modifyTrack(value as Track)
        }
    }

    override fun onSuccess(p0: Any?) {
        val p = p0
        val callback = target as (Any?) -> Any?
        callback(p)
    }
}
