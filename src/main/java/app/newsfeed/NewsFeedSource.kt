/*
 * Pages of news-feed entries, loaded by page number.
 */
package app.newsfeed

import app.newsfeed.model.NewsFeedEntity

interface NewsFeedSource {
    suspend fun getNewsFeed(page: Int): List<NewsFeedEntity>?
}
