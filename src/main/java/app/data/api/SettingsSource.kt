package app.data.api

import app.task.LookupTask

/**
 * Both lookups return a LookupTask, while isSyncNeeded answers synchronously.
 */
interface SettingsSource {
    fun getStream(entityId: String, entityType: String): LookupTask
    fun getStreamById(entityId: String): LookupTask
    fun isSyncNeeded(): Boolean
}
