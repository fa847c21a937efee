package app.data.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Date

/**
 * Push topics of this device (FirebasePushRepository): writes and deletes return a Completable,
 * the topic ids (participant, event) an Observable and the messaging token a Single.
 */
interface ScheduleRepository {

    fun getFixtures(
        deviceUuid: String,
        topicId: String,
        firebaseToken: String,
    ): Completable

    fun getResults(
        deviceUuid: String,
        topicId: String,
        firebaseToken: String,
    ): Completable

    fun getTeamSchedule(teamId: String): Observable<List<String>>

    fun getTeamInfo(fixtureId: String): Observable<List<String>>

    fun getFixtureList(): Single<String>

    /**
     * matchStart is a Date here, stored as the subscription's event start.
     */
    fun getFixturesByDate(
        deviceUuid: String,
        topicId: String,
        firebaseToken: String,
        subscriptionTypeName: String,
        matchStart: Date,
    ): Completable

    fun getLeagueStandings(
        deviceUuid: String,
        firebaseToken: String,
    ): Completable

    fun getLeagueTable(
        subscriptionTypeName: String,
        participantId: String?,
        deviceUuid: String,
        topicId: String,
        firebaseToken: String,
    ): Completable
}
