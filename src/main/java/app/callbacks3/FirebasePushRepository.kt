/*
 * Implements ScheduleRepository over Firestore and Firebase Messaging by wrapping each operation
 * in a cold RxJava Completable, Observable or Single, so no Firebase call starts until something
 * subscribes. The subscription methods build a field map, merge it with the shared fields from
 * subscriptionFields, log, and then hand the ids and map to a separate OnSubscribe object. Each of
 * those objects receives this repository as its first argument, and the Firebase clients are
 * public properties.
 */
package app.callbacks3

import app.callbacks2.DeviceEventSubscriber
import app.data.api.ScheduleRepository
import app.logging.Timber
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Date

class FirebasePushRepository(
    val firestore: FirebaseFirestore,
    val messaging: FirebaseMessaging,
    val auth: FirebaseAuth
) : ScheduleRepository {

    override fun getTeamSchedule(teamId: String): Observable<List<String>> =
        Observable.create(SubscriptionSnackbar(this, teamId))

    override fun getFixtures(
        deviceUuid: String,
        topicId: String,
        firebaseToken: String
    ): Completable {
        return Completable.create(TopicEventDeleter(this, deviceUuid, topicId, 0))
    }

    /**
     * The FCM token. Without a signed-in Firebase user the Single errors and messaging is never
     * asked for a token. (ViewModelTaskRunner holds the same role fused with others it cannot yet
     * be built without.)
     */
    override fun getFixtureList(): Single<String> =
        Single.create { emitter ->
            if (auth.currentUser != null) {
                // messaging.token is an asynchronous Task, so its listeners complete the Single
                // later. tryOnError keeps a failure that arrives after disposal from reaching
                // RxJava's global error handler.
                messaging.token
                    .addOnSuccessListener { token -> emitter.onSuccess(token) }
                    .addOnFailureListener { error -> emitter.tryOnError(error) }
            } else {
                emitter.tryOnError(Error("getFirebaseInstanceId user is not authorized in Firebase"))
            }
        }

    override fun getTeamInfo(fixtureId: String): Observable<List<String>> =
        Observable.create(DeviceEventSubscriber(this, fixtureId))

    override fun getFixturesByDate(
        deviceUuid: String,
        topicId: String,
        firebaseToken: String,
        subscriptionTypeName: String,
        matchStart: Date
    ): Completable {
        // Map plus returns a new map in which the right side wins on a shared key. deviceId is on
        // both sides and both hold deviceUuid, so its value is unchanged. subscriptionFields runs
        // here, so its date is taken when this method is called, not when the Completable is
        // subscribed.
        val documentMap = hashMapOf(
            "_type" to "event_push_subscription",
            "topicId" to topicId,
            "deviceId" to deviceUuid,
            "eventStart" to Timestamp(matchStart)
        ) + subscriptionFields(subscriptionTypeName, deviceUuid, firebaseToken)
        Timber.d("subscribed to event push topicId: $topicId")
        return Completable.create(TopicEventRecordWriter(this, deviceUuid, topicId, documentMap))
    }

    override fun getLeagueStandings(
        deviceUuid: String,
        firebaseToken: String
    ): Completable {
        val documentMap = hashMapOf("registrationToken" to firebaseToken)
        Timber.d("registerNewToken for deviced: $deviceUuid")
        return Completable.create(DeviceRecordWriter(this, deviceUuid, documentMap))
    }

    override fun getLeagueTable(
        subscriptionTypeName: String,
        participantId: String?,
        deviceUuid: String,
        topicId: String,
        firebaseToken: String
    ): Completable {
        // participantId may be null, and a null stays in the merged map as a null value rather
        // than dropping the key. Unlike the event subscription, topicId is not written into the
        // document; it is only logged and passed on.
        val documentMap = hashMapOf(
            "_type" to "participant_push_subscription",
            "participantId" to participantId
        ) + subscriptionFields(subscriptionTypeName, deviceUuid, firebaseToken)
        Timber.d("subscribed to participant push topicId: $topicId")
        return Completable.create(ParticipantRecordWriter(this, deviceUuid, topicId, documentMap))
    }

    override fun getResults(deviceUuid: String, topicId: String, firebaseToken: String): Completable {
        return Completable.create(TopicUnsubscriber(this, deviceUuid, topicId))
    }

    companion object {
        // Fields shared by every push subscription document
        fun subscriptionFields(
            subscriptionType: String,
            deviceId: String,
            registrationToken: String
        ): HashMap<String, Any> {
            // Returns a new HashMap on each call, so callers can merge into it freely. enabled
            // holds the string "true", not a Boolean, and date is the client clock from
            // Timestamp.now().
            return hashMapOf(
                "subscriptionType" to subscriptionType,
                "enabled" to "true",
                "date" to Timestamp.now(),
                "deviceId" to deviceId,
                "registrationToken" to registrationToken
            )
        }
    }
}
