/*
 * Loads one page of the CMS front page as JSON and maps each result to a NewsFeedEntity with its
 * id, title, url, image url and published time.
 */
package app.newsfeed

import app.cms.CmsFrontApi
import app.newsfeed.model.NewsFeedEntity
import app.logging.Timber
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class NewsFeedRepository(
    private val api: CmsFrontApi,
) : NewsFeedSource {

    override suspend fun getNewsFeed(page: Int) : List<NewsFeedEntity>? {
        val dayResponse = try {
            // The published text must carry an offset; the offset is dropped, and the local time
            // is kept as written.
            api.fetchFrontPage(page, "json").result.map {e ->
                NewsFeedEntity(id = e.id, title = e.title, publishedUrl = e.publishedUrl, publishedDate = LocalDateTime.parse(e.published, DateTimeFormatter.ISO_OFFSET_DATE_TIME), imageUrl = e.image.url)
            }
        } catch (exp: Throwable) {
            // Any failure, including one unparsable date, is logged and makes the whole page null.
            Timber.forest.error(exp)
            null
        }
        return dayResponse
    }
}
