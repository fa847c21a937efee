/*
 * Starts a poll cycle. It calls d on the repository's disposables, requests the lineup, and pairs
 * ErrorHandler, which runs PollRequestAction, with CompletionRunnable on the emitter.
 * PollRequestAction calls removeDevice with PollCompleteAction as its callback, which requests the
 * lineup once more.
 */
package app.notifications

class PollSubscriber(
    val repository: PollRepository,
    val pollId: String,
    val deviceUuid: String,
    val myTag: String?,
    val simpleRegex: String?
) : i6.e {
	override fun b(emitter: q6.b_2.a_2) {
		val openDialog = repository.disposables
		
        openDialog.d()
        val listener = PollRequestAction(repository, deviceUuid, simpleRegex, pollId, myTag, emitter)
        val request = repository.matchRepository.getLineup(pollId, deviceUuid, myTag).e(B6.a_2.c_3)
        val observer = p6.d(ErrorHandler(listener), CompletionRunnable(emitter))
        request.a(observer)
        openDialog.b(observer)
	}
}
