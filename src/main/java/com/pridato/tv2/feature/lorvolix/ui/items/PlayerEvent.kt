/*
 * Player states reported to the UI. Failed carries the Media3 error code name as its reason.
 */
package com.pridato.tv2.feature.lorvolix.ui.items

sealed class PlayerEvent {
    object Idle : PlayerEvent()
    object Ready : PlayerEvent()
    object Playing : PlayerEvent()
    object Paused : PlayerEvent()
    object Ended : PlayerEvent()
    data class Failed(val reason: String) : PlayerEvent()
}
