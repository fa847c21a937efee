/*
 * Wraps one ReelsDetailSource in a single read-only property.
 */
package app.assetsearch

import app.reels.paging.ReelsDetailSource

class SourceHolder(val source: ReelsDetailSource) {

}
