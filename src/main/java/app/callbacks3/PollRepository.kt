/*
 * Implements PollDataSource on Firestore by wrapping each read or write with Rx create around a
 * callback object that is given this repository, so those objects reach firestore and the parsers
 * through it. Two helpers decide whether data lives under user_data or device_data: nonEmptyOr
 * picks the user id unless it is null or empty, and collectionPathFor picks the device path when
 * that id equals the device uuid. Nothing runs until the returned stream is subscribed, except the
 * user write in markSeen.
 */
package app.callbacks3

import app.polls.PollDocumentParser
import app.polls.PollVoteParser
import app.repository.PollDataSource
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollVote
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class PollRepository(
    val firestore: FirebaseFirestore,
    val pollEntityMapper: PollDocumentParser,
    val voteMapper: PollVoteParser,
) : PollDataSource {

    override fun observePolls(): Observable<List<PollEntity>> = Observable.create(CallbackAdapter(this))

    override fun observeActivePolls(): Observable<List<PollEntity>> = Observable.create(ActivePollsSubscriber(this))

    override fun observePollQuestions(pollId: String, deviceUuid: String, userId: String?): Observable<List<PollVote>> =
        Observable.create(PollQuestionsSubscriber(this, userId, deviceUuid, pollId))

    override fun fetchDocumentQuestions(pollId: String): Single<PollEntity> =
        Single.create(PollOrAuthSubscriber(this, pollId))

    override fun observeRunningPoll(pollId: String): Observable<PollEntity> =
        Observable.create(RunningPollSubscriber(this, pollId))

    override fun fetchPollQuestions(pollId: String, deviceUuid: String, userId: String?): Single<List<PollVote>> =
        Single.create(PollQuestionsSubscription(this, userId, deviceUuid, pollId))

    /**
     * Marks a poll as seen with {seen: true}; the returned Completable covers only the write done
     * by SubmitDeviceVotes with the device uuid.
     */
    override fun markSeen(pollIds: String, deviceUuid: String, userId: String?): Completable {
        val collectionPath = collectionPathFor(deviceUuid, nonEmptyOr(userId, deviceUuid))
        val record = mapOf(KEY_SEEN to true)
        // The user-data write runs only for a user path, and its task is not tied to the returned
        // Completable.
        if (collectionPath == PATH_USER) {
            // A user path means userId was non-null, non-empty and different from deviceUuid, so
            // the elvis always resolves to userId here.
            firestore.collection(collectionPath).document(userId ?: deviceUuid)
                .collection(PATH_USER_POLLS_COLLECTION).document(pollIds)
                .set(record, SetOptions.merge())
        }
        return Completable.create(
            SubmitDeviceVotes(
                this,
                deviceUuid,
                pollIds,
                record
            )
        )
    }

    /**
     * Emits one answered flag per poll id, in pollIds order; when there is no distinct user id,
     * only device flags are read.
     */
    override fun observeAnsweredFlags(
        deviceUuid: String,
        userId: String?,
        pollIds: List<String>,
    ): Observable<List<Boolean>> =
        if (nonEmptyOr(userId, deviceUuid) == deviceUuid)
            observeDeviceFlags(deviceUuid, pollIds)
        else {
            // In this branch userId is non-empty, so documentId is userId.
            val documentId = userId ?: deviceUuid
            val sources = pollIds.map { pollId ->
                Observable.create(
                    DocumentQuestionsSubscriber(
                        this,
                        "prod/polls/user_data",
                        documentId,
                        pollId
                    )
                )
            }
            // Flowable.bufferSize() is RxJava's configured default buffer size, used here as the
            // combineLatest prefetch.
            val bufferSize = Flowable.bufferSize()
            // There is one source per poll id, combined in pollIds order. UserFlagResolver then
            // adds device flags when any flag is false.
            Observable.combineLatest(sources, { flags: Array<Any> -> flags.map { it as Boolean } }, bufferSize)
                .switchMap(UserFlagResolver(this, pollIds, deviceUuid))
        }

    /**
     * Path and id come from the shared helpers: a null userId gives device_data/{deviceUuid}, and
     * userId "u1" gives user_data/u1; each is passed with pollId and {attended: true} to
     * SubmitCollectionRecord.
     */
    override fun markAttended(pollId: String, deviceUuid: String, userId: String?): Completable =
        Completable.create(
            SubmitCollectionRecord(
                this,
                collectionPathFor(deviceUuid, nonEmptyOr(userId, deviceUuid)),
                nonEmptyOr(userId, deviceUuid),
                pollId,
                mapOf(KEY_ATTENDED to true)
            )
        )

    /**
     * PollVoteWriter makes every path choice and performs every per-vote write when the
     * Completable is subscribed.
     */
    override fun submitVotes(deviceUuid: String, userId: String?, answers: List<PollVote>): Completable =
        Completable.create(
            PollVoteWriter(
                this,
                userId,
                deviceUuid,
                answers
            )
        )

    /**
     * combineLatest emits only after every per-poll source has emitted once, and an empty pollIds
     * list completes without emitting; a non-Boolean item fails the stream at the cast.
     */
    fun observeDeviceFlags(deviceUuid: String, pollIds: List<String>): Observable<List<Boolean>> {
        val sources = pollIds.map { pollId ->
            Observable.create(
                DocumentQuestionsSubscriber(
                    this,
                    "prod/polls/device_data",
                    deviceUuid,
                    pollId
                )
            )
        }
        val bufferSize = Flowable.bufferSize()
        return Observable.combineLatest(sources, { flags: Array<Any> -> flags.map { it as Boolean } }, bufferSize)
    }

    /**
     * Parses every snapshot document in query order and drops polls whose hideInApp is true.
     */
    fun toVisiblePolls(snapshot: QuerySnapshot) =
        snapshot.map { PollDocumentParser.pollFromSnapshot(it) }.filterNot { poll -> poll.hideInApp }

    companion object {
        internal const val PATH_USER = "prod/polls/user_data"

        internal const val PATH_DEVICE = "prod/polls/device_data"

        internal const val PATH_USER_POLLS_COLLECTION = "polls"

        private const val KEY_SEEN = "seen"

        private const val KEY_ATTENDED = "attended"

        /**
         * Example: (null, "d1") and ("", "d1") give "d1"; ("u1", "d1") gives "u1".
         */
        fun nonEmptyOr(id: String?, or: String) = if (id.isNullOrEmpty()) or else id

        /**
         * Equality, not nullness, selects the device path: ("d1", "d1") gives device_data, ("d1",
         * "u1") gives user_data, and two nulls give device_data.
         */
        fun collectionPathFor(deviceUUID: String?, id: String?) =
            if (deviceUUID == id) PATH_DEVICE else PATH_USER
    }
}
