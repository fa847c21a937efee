/*
 * Serializable player log event that bundles stream rules and client details with optional VOD
 * progress, live progress and user data.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

/**
 * The versions, eventName and originator defaults are written only when the Json instance enables
 * encodeDefaults.
 */
@Serializable
data class ProgressApi(
    val versions: List<String> = listOf("1.0"),
    val eventName: String = "player_log_event",
    val originator: String = "player",
    val streamRules: StreamRulesApi,
    val client: ClientApi,
    val progress: VodProgressApi?,
    val liveProgress: LiveProgressApi?,
    val user: UserProgressApi?,
)
