/*
 * Checks how NewsFeedRepository maps the CMS front page into widget items, using an in-memory
 * CmsFrontApi that returns fixed items and records what it was asked for. Item ids, URLs, image
 * URLs and published times are carried across. A single date that cannot be parsed makes the whole
 * result null.
 */
package app.newsfeed

import app.cms.CmsFrontApi
import feature.widgets.dto.LabradorImageDTO
import feature.widgets.dto.NewsFeedDto
import feature.widgets.dto.NewsFeedResponse
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NewsFeedRepositoryTest {

    /**
     * The object records the last limit and feed type it was asked for, so the test can check the
     * request as well as the mapping.
     */
    private fun api(vararg items: NewsFeedDto) = object : CmsFrontApi {
        var asked: Pair<Int, String>? = null
        override suspend fun fetchFrontPage(limit: Int, feedType: String): NewsFeedResponse {
            asked = limit to feedType
            return NewsFeedResponse(items.toList())
        }
    }

    private fun dto(id: Int, published: String) = NewsFeedDto(
        id = id,
        publishedUrl = "https://news.example/$id",
        title = "Title $id",
        image = LabradorImageDTO(7, "https://img.example/$id.jpg", 640, 360),
        published = published,
    )

    @Test
    fun mapsTheFrontPageForTheWidget() = runBlocking {
        val api = api(dto(1, "2026-12-14T18:30:00+01:00"))
        val news = NewsFeedRepository(api).getNewsFeed(10)!!
        // The limit is passed through unchanged, and the feed type is always "json".
        assertEquals(10 to "json", api.asked)
        assertEquals(1, news.single().id)
        assertEquals("https://news.example/1", news.single().publishedUrl)
        assertEquals("https://img.example/1.jpg", news.single().imageUrl)
        // The wall-clock 18:30 is kept and the +01:00 offset is dropped, with no conversion.
        assertEquals(LocalDateTime.of(2026, 12, 14, 18, 30), news.single().publishedDate)
    }

    @Test
    fun oneUnreadableDateLosesThePage() = runBlocking {
        // The second item's date "yesterday" cannot be parsed, so the result is null rather than a
        // list with only the first item.
        assertNull(NewsFeedRepository(api(dto(1, "2026-12-14T18:30:00+01:00"), dto(2, "yesterday"))).getNewsFeed(10))
    }
}
