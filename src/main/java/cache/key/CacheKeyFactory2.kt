package cache.key

import u.k_2

/**
 * Has a single abstract method, so a lambda can serve as a key factory.
 */
fun interface CacheKeyFactory2<T> {

    /**
     * Creates a cache key for the given [T] value.
     */
    fun key(value: T, signature: k_2): String
}
