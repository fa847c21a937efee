/*
 * Holds one news feed item: its id, links, title and publication timestamp.
 */
package app.newsfeed.model

import java.time.LocalDateTime

data class NewsFeedEntity(
    val id: Int,
    val publishedUrl: String,
    val title: String,
    val imageUrl: String,
    val publishedDate: LocalDateTime
)
