package app.callbacks3

class DeviceFlagMerger(
    private val userFlags: List<Boolean>,
    private val repository: PollRepository,
) : l6.f<List<Boolean>, List<Boolean>> {

    /**
     * zip stops at the shorter list, e.g. [true, false] with [false, true, true] gives [true,
     * true].
     */
    override fun apply(deviceData: List<Boolean>) =
        userFlags.zip(deviceData).map { (userAnswered, deviceAnswered) ->
            userAnswered || deviceAnswered
        }
}
