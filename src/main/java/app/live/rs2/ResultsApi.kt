package app.live.rs2

import app.config.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.pridato.tv2.data.repository.RemoteConfigRepositoryImpl
import com.pridato.tv2.domain.entities.rs2.EventEntity
import com.pridato.tv2.domain.entities.rs2.ParticipantEntity
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The results service of the native live, statistics and cycling screens ("rs2"). Its JSON has
 * the shape of the rs2 domain entities, which Rs2Gson reads into them. Requests run on the I/O
 * scheduler.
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

    private fun <T : Any> get(path: String, type: Class<T>): Single<T> = Single.fromCallable {
        val url = baseUrl.toHttpUrl().newBuilder().addPathSegments(path).build()
        client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            val body = response.body?.charStream() ?: throw IOException("Empty body for $url")
            gson.fromJson(body, type) ?: throw IOException("Empty body for $url")
        }
    }.subscribeOn(Schedulers.io())

    companion object {
        /** The service at the remote-config setting server_url_prod. */
        @JvmStatic
        fun fromRemoteConfig(): ResultsApi =
            ResultsApi(RemoteConfigRepositoryImpl(FirebaseRemoteConfig.getInstance()).getString(RemoteConfigKey.SERVER_URL_PROD))
    }
}
