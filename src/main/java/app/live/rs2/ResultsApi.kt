package app.live.rs2

import app.config.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.pridato.tv2.data.repository.RemoteConfigRepositoryImpl
import com.pridato.tv2.domain.entities.rs2.EventEntity
import com.pridato.tv2.domain.entities.rs2.ParticipantEntity
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import com.pridato.tv2.domain.entities.rs2.TournamentsByCountryEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import org.threeten.bp.LocalDate
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The results service of the native live, statistics and cycling screens ("rs2"). Its JSON has
 * the shape of the rs2 domain entities, which Rs2Gson reads into them. Requests run on the I/O
 * scheduler; the calls of the screens that subscribe with RxJava 2 return its Single.
 */
class ResultsApi(
    private val baseUrl: String,
    private val client: OkHttpClient = OkHttpClient(),
    private val gson: Gson = Rs2Gson.create(),
) {

    /** A cycling tour with its stages (events) and its jersey standings. */
    fun fetchTournamentOverall(tournamentId: String): Single<TournamentStageEntity> =
        get("cycling/tournaments/$tournamentId/overall", TournamentStageEntity::class.java)

    /** A tournament stage with its standings, events and event groups. */
    fun getTournamentStage(stageId: String): Single<TournamentStageEntity> =
        get("stages/$stageId", TournamentStageEntity::class.java)

    /** One event with its incidents (the live comments), participants, programmes and video. */
    fun getEvent(eventId: String): Single<EventEntity> =
        get("events/$eventId", EventEntity::class.java)

    /** The events (matches) of a tournament stage. */
    fun getStageEvents(stageId: String): Single<List<EventEntity>> =
        get("stages/$stageId/events", Array<EventEntity>::class.java).map { it.toList() }

    /** A person (player) with their teams and details. */
    fun getPerson(participantId: String): Single<ParticipantEntity> =
        get("persons/$participantId", ParticipantEntity::class.java)

    /** The tournament stages a person has played in; their standings carry the person's rows. */
    fun getPersonTournaments(participantId: String): Single<List<TournamentStageEntity>> =
        get("persons/$participantId/tournaments", Array<TournamentStageEntity>::class.java).map { it.toList() }

    /** The playable clip of a video asset (a goal's clip, by the asset id its incident carries). */
    fun getVideoClip(assetId: Int): Single<VideoClip> =
        get("videos/$assetId", VideoClip::class.java)

    /** The current stage of a tournament (a followed league), with its player standings. */
    fun getCurrentStage(tournamentId: String): Single<TournamentStageEntity> =
        get("tournaments/$tournamentId/current-stage", TournamentStageEntity::class.java)

    /** The leagues that can be followed, by country. */
    fun getTournaments(): Single<List<TournamentsByCountryEntity>> =
        get("tournaments", Array<TournamentsByCountryEntity>::class.java).map { it.toList() }

    /** The tournament stages a team plays in, with their tables. */
    fun getTeamStages(teamId: String): Single<List<TournamentStageEntity>> =
        get("teams/$teamId/stages", Array<TournamentStageEntity>::class.java).map { it.toList() }

    /** A team's matches, played and to come. */
    fun getTeamEvents(teamId: String): Single<List<EventEntity>> =
        get("teams/$teamId/events", Array<EventEntity>::class.java).map { it.toList() }

    /** A team's squad. */
    fun getTeamPlayers(teamId: String): Single<List<ParticipantEntity>> =
        get("teams/$teamId/players", Array<ParticipantEntity>::class.java).map { it.toList() }

    /** A tournament stage, for the screens that subscribe with RxJava 2 (the league screen). */
    fun getStage(stageId: String): io.reactivex.Single<TournamentStageEntity> =
        get2("stages/$stageId", TournamentStageEntity::class.java)

    /** The tournament stages with events of the sport [sportTypeId] on [date], each with those events (RxJava 2). */
    fun getOverview(sportTypeId: Int, date: LocalDate): io.reactivex.Single<List<TournamentStageEntity>> =
        get2("overview", Array<TournamentStageEntity>::class.java, mapOf("sport" to "$sportTypeId", "date" to "$date"))
            .map { it.toList() }

    private fun <T : Any> get(path: String, type: Class<T>): Single<T> =
        Single.fromCallable { fetch(path, type) }.subscribeOn(Schedulers.io())

    private fun <T : Any> get2(path: String, type: Class<T>, query: Map<String, String> = emptyMap()): io.reactivex.Single<T> =
        io.reactivex.Single.fromCallable { fetch(path, type, query) }.subscribeOn(io.reactivex.schedulers.Schedulers.io())

    private fun <T : Any> fetch(path: String, type: Class<T>, query: Map<String, String> = emptyMap()): T {
        val url = baseUrl.toHttpUrl().newBuilder().addPathSegments(path)
            .apply { query.forEach { (name, value) -> addQueryParameter(name, value) } }
            .build()
        return client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            val body = response.body?.charStream() ?: throw IOException("Empty body for $url")
            gson.fromJson(body, type) ?: throw IOException("Empty body for $url")
        }
    }

    companion object {
        /** The service at the remote-config setting server_url_prod. */
        @JvmStatic
        fun fromRemoteConfig(): ResultsApi =
            ResultsApi(RemoteConfigRepositoryImpl(FirebaseRemoteConfig.getInstance()).getString(RemoteConfigKey.SERVER_URL_PROD))
    }
}
