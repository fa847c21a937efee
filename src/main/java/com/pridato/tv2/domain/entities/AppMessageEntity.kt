/*
 * Holds one in-app message's content and targeting fields, and language defaults to "en" when it
 * is omitted.
 */
package com.pridato.tv2.domain.entities

data class AppMessageEntity(
    val id: String,
    val title: String,
    val imageUrl: String,
    val message: String,
    val minVersion: String,
    val language: String = "en",
    val screenTag: String
)
