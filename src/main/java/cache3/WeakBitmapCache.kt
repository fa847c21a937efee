/*
 * Holds each bitmap only through a weak reference, in per-key lists sorted by descending priority,
 * so get returns the highest-priority bitmap not yet collected. get and put2 share a counter that
 * sweeps out collected entries on every eleventh call; trimMemory runs the same sweep at severe
 * trim levels.
 */
package cache3

import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
import android.graphics.Bitmap
import androidx.annotation.VisibleForTesting
import java.lang.ref.WeakReference

class WeakBitmapCache : BitmapMemoryCache {
    internal val entriesByKey = LinkedHashMap<Cache.CacheKey, ArrayList<Entry>>()
    internal var accessCount = 0

    @Synchronized
    override fun trimMemory(level: Int) {
        // Levels below TRIM_MEMORY_RUNNING_LOW, and TRIM_MEMORY_UI_HIDDEN itself, skip the sweep.
        if (level < TRIM_MEMORY_RUNNING_LOW || level == TRIM_MEMORY_UI_HIDDEN) return

        evictCollected()
    }

    @Synchronized
    override fun get(key: Cache.CacheKey): Cache.CacheValue? {
        val list = entriesByKey[key] ?: return null
        var value: Cache.CacheValue? = null
        for (entry in list) {
            val bitmap = entry.bitmapRef.get()
            if (bitmap != null) {
                value = Cache.CacheValue(bitmap, entry.extras)
                break
            }
        }
        // The old count is compared: 0 to 9 pass, the eleventh access sees 10, and the sweep
        // resets the count to 0.
        if (accessCount++ >= 10) evictCollected()
        return value
    }

    @Synchronized
    override fun put2(
        key: Cache.CacheKey,
        bitmap: Bitmap,
        extras: Map<String, Any?>,
        priority: Int
    ) {
        val list = entriesByKey.getOrPut(key) { arrayListOf() }
        val hash = System.identityHashCode(bitmap)

        val rate = Entry(hash, WeakReference(bitmap), extras, priority)
        // Entries are kept ordered by descending priority
        var inserted = false
        for (i in list.indices) {
            val entry = list[i]
            // Example: with priorities [5, 3, 1], a new priority 3 skips 5 and lands at index 1,
            // ahead of the older 3.
            if (priority < entry.priority) continue

            // The identity hash is a cheap prefilter; the same bitmap object at this position is
            // replaced rather than duplicated.
            if (entry.identityHash == hash && entry.bitmapRef.get() === bitmap) {
                list[i] = rate
            } else {
                list.add(i, rate)
            }
            inserted = true
            break
        }
        if (!inserted) list.add(rate)


        if (accessCount++ >= 10) {
            evictCollected()
        }
    }

    @VisibleForTesting
    fun evictCollected() {
        accessCount = 0
        val iter = entriesByKey.values.iterator()
        while (iter.hasNext()) {
            val entries = iter.next()
            // A list with one entry or none drops its key when no live bitmap is left.
            if (entries.size <= 1) {
                val bitmap = entries.firstOrNull()?.bitmapRef?.get()
                if (bitmap == null) {
                    iter.remove()
                }
                continue
            }

            var correctedIdx = 0
            for (idx in entries.indices) {
                // correctedIdx offsets shifts from removeAt: for [dead, live, dead], the indices
                // read are 0, 0, 1.
                val entry = entries[idx - correctedIdx]
                val bitmap = entry.bitmapRef.get()
                if (bitmap == null) {
                    entries.removeAt(idx - correctedIdx)
                    correctedIdx++
                }
            }
            if (entries.isEmpty()) {
                iter.remove()
            }
        }
    }

    @VisibleForTesting
    class Entry(
            val identityHash : Int,
            val bitmapRef: WeakReference<Bitmap>,
            val extras: Map<String, Any?>,
            val priority: Int
    )
}
