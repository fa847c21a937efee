/*
 * Keys a file by its path, plus its last-modified time when includeModified is set.
 */
package cache.key

import java.io.File
import u.k_2

class FileKeyFactory(
    private val includeModified: Boolean,
) : CacheKeyFactory2<Any> {

    override fun key(value: Any, signature: k_2): String {
        val file = value as File
        return if (includeModified) "${file.path}:${file.lastModified()}" else file.path
    }
}
