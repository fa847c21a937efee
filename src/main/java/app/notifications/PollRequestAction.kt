package app.notifications

class PollRequestAction(
    val repository: PollRepository,
    val deviceUuid: String,
    val arguments: String?,
    val pollId: String,
    val reference: String?,
    val completable: i6.c
) : () -> Unit {
	override fun invoke() {
		val pollAction = PollCompleteAction(repository, pollId, deviceUuid, reference, completable as q6.b_2.a_2)
        
        // pollAction runs after the stream request, whether it succeeds or fails.
        repository.removeDevice(deviceUuid, arguments, pollAction)
	}
}
