/*
 * Writes each vote as its own merged document at
 * {path}/{id}/polls/{pollId}/questions/{questionId}, starting every write at once inside
 * subscribe. Each task reports its completion to TaskCompletionCallback, which shares one counter,
 * the full answer list and the emitter, and reports failure to PollTaskCallback.
 */
package app.callbacks3

import com.google.firebase.firestore.SetOptions
import com.pridato.tv2.domain.entities.polls.PollVote
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import kotlin.jvm.internal.Ref

class PollVoteWriter(
    private val repository: PollRepository,
    private val userId: String?,
    private val deviceUuid: String,
    private val answers: List<PollVote>,
) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        val documentId = PollRepository.nonEmptyOr(userId, deviceUuid)
        // Same rule as the repository: a null or empty userId, or one equal to deviceUuid, gives
        // device_data.
        val collectionPath = PollRepository.collectionPathFor(deviceUuid, documentId)
        // Shared by the completion listener of every vote.
        val completions = Ref.IntRef()

        // With no answers no task would ever signal the emitter, so the Completable finishes
        // immediately.
        if (answers.isEmpty()) {
            emitter.onComplete()
            return
        }

        answers.forEach { vote ->
            val data = mapOf(
                "answerTime" to vote.answerTime,
                "optionIds" to listOf(vote.optionId),
                "pollId" to vote.pollId,
                "questionId" to vote.questionId,
                "deviceId" to vote.deviceId
            )
            val document = repository.firestore.collection(collectionPath).document(documentId)
            document.collection("polls").document(vote.pollId ?: "")
                .collection("questions").document(vote.questionId ?: "").set(data, SetOptions.merge())
                .addOnCompleteListener(TaskCompletionCallback(completions, answers, emitter, 0))
                .addOnFailureListener(PollTaskCallback(emitter, 0))
        }
    }
}
