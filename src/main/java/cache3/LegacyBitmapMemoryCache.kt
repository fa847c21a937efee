/*
 * Bitmap memory cache contract: lookup, insert without priority and trimming by memory level.
 */
package cache3

import android.graphics.Bitmap

interface LegacyBitmapMemoryCache {

    fun get(key: Cache.CacheKey): Cache.CacheValue?
    fun put(key: Cache.CacheKey, bitmap: Bitmap, extras: Map<String, Any?>)

    fun trimMemory(level: Int)
}
