/*
 * Subclasses `ContinuationUtils` with type 0, so its value getter takes the default branch. It
 * adds a helper that joins the relative path `image_cache` onto a base file.
 */
package app.support

import java.io.File

class ImageCacheFiles protected constructor() : ContinuationUtils(0) {
	companion object {
		/** Resolves the relative `image_cache` path against [like]. */
		fun resolveImageCacheFile(like: File): File {
			val imageCache = File("image_cache")
			val parentPath = imageCache.path
			val sep = File.separatorChar
			val firstSep = parentPath.indexOf(sep)
			// For the literal `image_cache`, there is no separator or trailing colon, so the
			// prefix length is 0.
			val parentStart = when {
				firstSep == 0 -> if (parentPath.length <= 1 || parentPath[1] != sep) 1 else {
					val nextSep = parentPath.indexOf(sep, 2)
					if (nextSep < 0) 1 else {
						val afterNext = parentPath.indexOf(sep, nextSep + 1)
						if (afterNext < 0) parentPath.length else afterNext + 1
					}
				}
				firstSep > 0 && parentPath[firstSep - 1] == ':' -> firstSep + 1
				firstSep == -1 && parentPath.endsWith(':') -> parentPath.length
				else -> 0
			}
			// A zero prefix means the path is joined: base `/data/cache` gives
			// `/data/cache/image_cache`, a base ending in the separator gets no extra one, and an
			// empty base gives plain `image_cache`.
			return if (parentStart <= 0) {
				val base = like.toString()
				if (base.isNotEmpty() && !base.endsWith(sep))
					File(base + File.separatorChar + imageCache)
				else
					File(base + imageCache)
			} else {
				imageCache
			}
		}
	}
}
