package app.repository

import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollVote
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The polls in Firestore: the poll lists, a running poll, the votes and the seen/attended flags
 * kept per user (when a user id is given) or per device.
 */
interface PollDataSource {
    /** The historical polls, updated as they change. */
    fun observePolls(): Observable<List<PollEntity>>

    /** The active polls, updated as they change. */
    fun observeActivePolls(): Observable<List<PollEntity>>

    /** The votes given on one poll, updated as they change. */
    fun observePollQuestions(pollId: String, deviceUuid: String, userId: String?): Observable<List<PollVote>>

    /** One active poll, once. */
    fun fetchDocumentQuestions(pollId: String): Single<PollEntity>

    /** The running poll (with its current question), updated as it changes. */
    fun observeRunningPoll(pollId: String): Observable<PollEntity>

    /** The votes given on one poll, once. */
    fun fetchPollQuestions(pollId: String, deviceUuid: String, userId: String?): Single<List<PollVote>>

    fun markSeen(pollIds: String, deviceUuid: String, userId: String?): Completable

    /** One flag per poll id: whether the user (or, failing that, the device) has seen it. */
    fun observeAnsweredFlags(deviceUuid: String, userId: String?, pollIds: List<String>): Observable<List<Boolean>>

    fun markAttended(pollId: String, deviceUuid: String, userId: String?): Completable

    fun submitVotes(deviceUuid: String, userId: String?, answers: List<PollVote>): Completable
}
