/*
 * Requests the lineup for pollId, deviceUuid and eventId. It hands that request an observer built
 * from the emitter, pairing CompletableErrorHandler with CompletableFinisher, so the outcome of
 * this request is what ends the completable.
 */
package app.notifications

import app.callbacks.CompletableFinisher

class PollCompleteAction(
    val repository: PollRepository,
    val pollId: String,
    val deviceUuid: String,
    val eventId: String?,
    val completable: i6.c
) : () -> Unit {
	override fun invoke() {
        val request = repository.matchRepository.getLineup(pollId, deviceUuid, eventId)
        val emitter = completable as q6.b_2.a_2
        
        request.a(
            p6.d(
                CompletableErrorHandler(emitter),
                CompletableFinisher(emitter)
            )
        )
	}
}
