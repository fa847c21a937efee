/*
 * Wraps one WatchHistoryDao in a single read-only property.
 */
package app.assetsearch

import app.data.api.WatchHistoryDao

class ClientHolder(val client: WatchHistoryDao) {

}
