package app.data.api

import io.reactivex.rxjava3.core.Completable

/**
 * Both lookups return a Completable, while isSyncNeeded answers synchronously.
 */
interface SettingsSource {
    fun getStream(entityId: String, entityType: String?): Completable
    fun getStreamById(entityId: String): Completable
    val isSyncNeeded: Boolean
}
