/*
 * Wraps one WatchHistoryDao in a single read-only property.
 */
package app.assetsearch

import app.data.api.WatchHistoryDao

class ServiceHolder(val service: WatchHistoryDao) {

}
