/*
 * Bitmap memory cache contract: lookup, prioritized insert and trimming by memory level.
 */
package cache3

import android.graphics.Bitmap

interface BitmapMemoryCache {

    fun get(key: Cache.CacheKey): Cache.CacheValue?
    fun put2(key: Cache.CacheKey, bitmap: Bitmap, extras: Map<String, Any?>, priority: Int)

    fun trimMemory(level: Int)
}
