package app.callbacks3

import app.combiners.FlagArrayCombiner
import app.functions.ArrayCombiner
import app.mappers.PollEntityMapper
import app.mappers.PollVoteMapper
import app.repository.PollDataSource
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.pridato.tv2.domain.entities.polls.PollVote

class PollRepository(
    val firestore: FirebaseFirestore,
    val pollEntityMapper: PollEntityMapper,
    val voteMapper: PollVoteMapper,
) : PollDataSource {

    override fun observePolls() = s6.d(PollListSubscriber(this))

    override fun observeActivePolls() = s6.d(ActivePollsSubscriber(this))

    override fun observePollQuestions(pollId: String?, deviceUuid: String?, userId: String?) =
        s6.d(PollQuestionsSubscriber(this, userId, deviceUuid, pollId))

    override fun fetchDocumentQuestions(pollId: String?) =
        t6.a_2(DocumentQuestionsSubscriber(this, pollId))

    override fun observeRunningPoll(pollId: String?) =
        s6.d(RunningPollSubscriber(this, pollId))

    override fun fetchPollQuestions(pollId: String, deviceUuid: String, userId: String?) =
        t6.a_2(PollQuestionsSubscription(this, userId, deviceUuid, pollId))

    override fun markSeen(pollIds: String, deviceUuid: String, userId: String?): q6.b_2 {
        // Without a usable user id, nonEmptyOr returns the device uuid, so the path becomes
        // PATH_DEVICE.
        val collectionPath = collectionPathFor(deviceUuid, nonEmptyOr(userId, deviceUuid))
        val record = mapOf(KEY_SEEN to true)
        // The user-data write runs only for a user path, and its task is not tied to the returned
        // q6.b_2.
        if (collectionPath == PATH_USER) {
            firestore.collection(collectionPath).document(userId ?: deviceUuid)
                .collection(PATH_USER_POLLS_COLLECTION).document(pollIds)
                .set(record, SetOptions.merge())
        }
        return q6.b_2(
            SubmitDeviceVotes(
                this,
                deviceUuid,
                pollIds,
                record
            )
        )
    }

    override fun observeAnsweredFlags(
        deviceUuid: String,
        userId: String?,
        pollIds: List<String>,
    ): i6.k_2<List<Boolean>> =
        if (nonEmptyOr(userId, deviceUuid) == deviceUuid)
            observeDeviceFlags(deviceUuid, pollIds)
        else {
            // userId is non-null here because nonEmptyOr returned something other than deviceUuid.
            val documentId = userId ?: deviceUuid
            val sources = pollIds.map { pollId ->
                s6.d(
                    UserFlagSubscription(
                        this,
                        "prod/polls/user_data",
                        documentId,
                        pollId
                    )
                )
            }
            val bufferSize = i6.g.a
            n6.b_2.a(bufferSize, "bufferSize")
            // There is one source per poll id, combined in pollIds order, with the buffer argument
            // twice i6.g.a. UserFlagResolver then adds device flags when any flag is false.
            s6.b_2(null, sources, ArrayCombiner(3), bufferSize shl 1)
                .e(UserFlagResolver(this, pollIds, deviceUuid))
        }

    override fun markAttended(pollId: String?, deviceUuid: String, userId: String?) =
        q6.b_2(
            SubmitCollectionRecord(
                this,
                collectionPathFor(deviceUuid, nonEmptyOr(userId, deviceUuid)),
                nonEmptyOr(userId, deviceUuid),
                pollId,
                mapOf(KEY_ATTENDED to true)
            )
        )

    override fun submitVotes(deviceUuid: String, userId: String?, answers: List<PollVote>) =
        q6.b_2(
            PollVoteWriter(
                this,
                userId,
                deviceUuid,
                answers
            )
        )

    /**
     * Reads each poll's flag from device data, with one source per poll id in pollIds order.
     */
    fun observeDeviceFlags(deviceUuid: String, pollIds: List<String>): s6.b_2<Boolean, List<Boolean>> {
        val sources = pollIds.map { pollId ->
            s6.d(
                UserFlagSubscription(
                    this,
                    "prod/polls/device_data",
                    deviceUuid,
                    pollId
                )
            )
        }
        val bufferSize = i6.g.a
        n6.b_2.a(bufferSize, "bufferSize")
        return s6.b_2(null, sources, FlagArrayCombiner(4), bufferSize shl 1)
    }

    /**
     * Polls with hideInApp set are dropped, so the result can be shorter than the snapshot.
     */
    fun toVisiblePolls(snapshot: QuerySnapshot) =
        snapshot.map { pollEntityMapper.pollFromSnapshot(it) }.filterNot { poll -> poll.hideInApp }

    companion object {
        internal const val PATH_USER = "prod/polls/user_data"

        internal const val PATH_DEVICE = "prod/polls/device_data"

        internal const val PATH_USER_POLLS_COLLECTION = "polls"

        private const val KEY_SEEN = "seen"

        private const val KEY_ATTENDED = "attended"

        /**
         * nonEmptyOr(null, "d") and nonEmptyOr("", "d") give "d", while nonEmptyOr("u", "d") gives
         * "u".
         */
        fun nonEmptyOr(id: String?, or: String) = if (id.isNullOrEmpty()) or else id

        /**
         * The device path is chosen only when the id equals the device uuid, so callers pass the
         * result of nonEmptyOr.
         */
        fun collectionPathFor(deviceUUID: String?, id: String?) =
            if (deviceUUID == id) PATH_DEVICE else PATH_USER
    }
}
