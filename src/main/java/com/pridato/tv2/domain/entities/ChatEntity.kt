/*
 * Plain value holding a chat channel's id, title and optional description.
 */
package com.pridato.tv2.domain.entities

data class ChatEntity(
    val channelId: String,
    val description: String?,
    val title: String,
)
