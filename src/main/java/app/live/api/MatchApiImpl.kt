package app.live.api

import com.pridato.tv2.network.data.response.MatchResponseDto
import com.pridato.tv2.network.data.response.TeamDto
import com.pridato.tv2.network.domain.entity.LiveMatchEntity
import com.pridato.tv2.network.domain.entity.MatchStatus
import com.pridato.tv2.network.domain.entity.v3.MatchMetadataEntity
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import jsoncodec.JsonCodec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The match repository over the results service "v3" ([match.network.MatchApi]): each call's
 * outcome, or its failure, is wrapped in a Result.
 */
class MatchApiImpl(
    private val api: match.network.MatchApi
) : MatchApi {

    override suspend fun getLiveMatch(url: String): Result<LiveMatchEntity> =
        runCatching { api.getMatchResult(url) }.mapCatching { it.toLiveMatchEntity() }

    override suspend fun getMatchMetadata(matchId: String): Result<MatchMetadataEntity> =
        runCatching { api.getMatchMetadata(matchId) }.map {
            MatchMetadataEntity(id = it.id, sport = it.sport, velveliaWebUrl = it.url)
        }

    companion object {
        private val jsonMediaType = "application/json".toMediaType()

        /**
         * The Retrofit service of the results service at [baseUrl] (a setting: remote config
         * new_server_url_prod). Its paths start with "/", so any path of the base URL is dropped.
         */
        @JvmStatic
        @JvmOverloads
        fun create(baseUrl: String, client: OkHttpClient = OkHttpClient()): MatchApiImpl {
            val retrofit = Retrofit.Builder()
                .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
                .client(client)
                .addConverterFactory(JsonCodec().json.asConverterFactory(jsonMediaType))
                .build()
            return MatchApiImpl(retrofit.create(match.network.MatchApi::class.java))
        }
    }
}

/** The first team is home, the second away; a match without both teams fails the mapping. */
private fun MatchResponseDto.toLiveMatchEntity(): LiveMatchEntity {
    val home = teams?.getOrNull(0) ?: error("Match $id has no home team")
    val away = teams.getOrNull(1) ?: error("Match $id has no away team")
    return LiveMatchEntity(
        startTime = parseUtc(startTime ?: error("Match $id has no start time")),
        homeTeamBadgeUrl = home.badgeUrl(),
        awayTeamBadgeUrl = away.badgeUrl(),
        status = MatchStatus.mapFrom(statusType),
        gameMinute = status,
        homeScore = home.scoreText(),
        awayScore = away.scoreText(),
        homeTeamAbbr = home.abbreviation(),
        awayTeamAbbr = away.abbreviation(),
    )
}

/** Start times are instants ("2025-05-01T18:00:00Z"); readers treat the LocalDateTime as UTC. */
private fun parseUtc(text: String): LocalDateTime =
    runCatching { OffsetDateTime.parse(text).withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime() }
        .getOrElse { LocalDateTime.parse(text) }

private fun TeamDto.badgeUrl(): String =
    logos?.firstOrNull { it.darkMode != true }?.imageUrl ?: ""

private fun TeamDto.scoreText(): String = score?.total ?: score?.result ?: "0"

private fun TeamDto.abbreviation(): String = tla ?: shortName ?: ""
