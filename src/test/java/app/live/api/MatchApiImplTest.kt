/*
 * Drives MatchApiImpl through the two use cases, with a fake results service that answers from
 * maps and throws IOException("HTTP 404") for any id it does not know. The fake stands in the same
 * place as the real service created over HTTP, so the mapping rules are tested without a network.
 * Metadata becomes a match page URL, either from its own path or from the sport; a result becomes
 * a live match with scores, names and logos. One test starts a loopback HTTP server, so it also
 * checks the real JSON decoding and how the paths are joined.
 */
package app.live.api

import app.matchdetails.GetLiveMatchUseCase
import app.matchdetails.GetMatchDetailsUrlUseCase
import com.pridato.tv2.network.data.response.LogoDto
import com.pridato.tv2.network.data.response.MatchMetadataResponse
import com.pridato.tv2.network.data.response.MatchResponseDto
import com.pridato.tv2.network.data.response.ScoreDto
import com.pridato.tv2.network.data.response.TeamDto
import com.pridato.tv2.network.domain.entity.MatchStatus
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MatchApiImplTest {

    /**
     * An unknown id throws in the same way a failed HTTP call would, so the tests can show how the
     * API turns service errors into failures or nulls.
     */
    private class FakeResultsService(
        private val metadata: Map<String, MatchMetadataResponse> = emptyMap(),
        private val results: Map<String, MatchResponseDto> = emptyMap(),
    ) : match.network.MatchApi {
        override suspend fun getMatchResult(eventId: String) = results[eventId] ?: throw IOException("HTTP 404")
        override suspend fun getMatchMetadata(eventId: String) = metadata[eventId] ?: throw IOException("HTTP 404")
    }

    /**
     * Each team gets two logos: a dark one flagged true, listed first, and a plain one flagged
     * false. The live match is expected to pick the plain one.
     */
    private fun team(tla: String?, short: String, total: String?, result: String?) = TeamDto(
        id = tla, name = "$short FC", shortName = short, tla = tla, gender = "MALE", isNationalTeam = false,
        logos = listOf(LogoDto("http://logo/$short-dark.png", true), LogoDto("http://logo/$short.png", false)),
        score = ScoreDto(pause = null, total = total, result = result, ordinaryTime = null),
    )

    @Test
    fun pushOpensTheMatchPageFromMetadataOrFromTheSport() = runBlocking {
        val service = FakeResultsService(
            metadata = mapOf(
                "1" to MatchMetadataResponse("1", "FOOTBALL", "/livesport/fotball/kamper/1/oversikt"),
                "2" to MatchMetadataResponse("2", "ICE_HOCKEY", null),
                "3" to MatchMetadataResponse("3", "CURLING", null),
            )
        )
        val useCase = GetMatchDetailsUrlUseCase(MatchApiImpl(service))

        // When the metadata has a URL path, that path is added to the site base.
        assertEquals("https://www.broadcaster.example/livesport/fotball/kamper/1/oversikt", useCase("1"))
        // With no path, the page is built from the sport's path segment and the event id.
        assertEquals("https://www.broadcaster.example/livesport/ishockey/kamper/2", useCase("2"))
        // CURLING has no sport segment, so no URL can be built.
        assertNull(useCase("3"))
        // The fake throws for this id, and the use case turns the failure into null instead of
        // passing the exception on.
        assertNull(useCase("unknown"))
    }

    @Test
    fun liveMatchIsMappedFromTheResult() = runBlocking {
        val dto = MatchResponseDto(
            id = "m1", name = "Home - Away", startTime = "2025-05-01T20:00:00+02:00", statusType = "in_progress",
            status = "67'", round = "12", teams = listOf(team("HOM", "Home", "2", "1"), team(null, "Away", null, "1")),
            competition = null, penaltyShootout = null,
        )
        val result = GetLiveMatchUseCase(MatchApiImpl(FakeResultsService(results = mapOf("m1" to dto))))("m1")

        val match = result.getOrThrow()
        // The start at offset +02:00 comes out as 18:00, the same instant at offset zero.
        assertEquals(LocalDateTime.of(2025, 5, 1, 18, 0), match.startTime)
        // The lower-case status type "in_progress" still maps to the enum.
        assertEquals(MatchStatus.IN_PROGRESS, match.status)
        assertTrue(match.isNotFinished)
        assertEquals("67'", match.gameMinute)
        // Home has total "2" and result "1", and the score shows "2", so the total wins when it is
        // present; away has no total, so it falls back to its result "1".
        assertEquals("2", match.homeScore)
        assertEquals("1", match.awayScore)
        assertEquals("HOM", match.homeTeamAbbr)
        // The away team has no three-letter code, so its short name "Away" is used in its place.
        assertEquals("Away", match.awayTeamAbbr)
        assertEquals("http://logo/Home.png", match.homeTeamBadgeUrl)
    }

    @Test
    fun failedOrIncompleteResultIsAFailure() = runBlocking {
        // The service answers, but the list of teams is empty, and that alone makes the live match
        // a failure.
        val noTeams = MatchResponseDto("m2", null, "2025-05-01T18:00:00Z", "FINISHED", null, null, emptyList(), null, null)
        val api = MatchApiImpl(FakeResultsService(results = mapOf("m2" to noTeams)))

        assertTrue(api.getLiveMatch("m2").isFailure)
        assertTrue(api.getLiveMatch("missing").isFailure)
        assertFalse(api.getMatchMetadata("missing").isSuccess)
    }

    @Test
    fun repositoryReadsTheResultsServiceOverHttp() = runBlocking {
        // Port 0 lets the system pick a free port; the server binds only on loopback.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // The JSON carries an unknown field "extra" and a null url, so decoding must ignore extra
        // fields, and the URL is then built from the sport.
        server.createContext("/v3/matches/7/metadata") { exchange ->
            val body = """{"id":"7","sport":"HANDBALL","url":null,"extra":1}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            // The base URL's path (as in the remote-config value ".../api") is dropped by the
            // service's absolute paths.
            val api = MatchApiImpl.create("http://localhost:${server.address.port}/api")
            assertEquals(
                "https://www.broadcaster.example/livesport/haandball/kamper/7",
                GetMatchDetailsUrlUseCase(api)("7"),
            )
            // No results context is registered, so HttpServer answers 404 and getLiveMatch reports
            // a failure.
            assertTrue(api.getLiveMatch("7").isFailure)
        } finally {
            // A delay of 0 stops the server at once, even when an assertion above has failed.
            server.stop(0)
        }
    }
}
