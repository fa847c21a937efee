/*
 * Wraps one AppConfig in a single read-only property.
 */
package app.assetsearch

import app.data.api.AppConfig

class RemoteConfigHolder(val remoteConfig: AppConfig) {

}
