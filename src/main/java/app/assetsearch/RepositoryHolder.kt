/*
 * Wraps one ReelsRemoteSource in a single read-only property.
 */
package app.assetsearch

import app.reels.paging.ReelsRemoteSource

class RepositoryHolder(val repository: ReelsRemoteSource) {

}
