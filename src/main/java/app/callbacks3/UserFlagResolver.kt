package app.callbacks3

/**
 * Falls back to the device flags when any poll is not flagged for the user.
 */
class UserFlagResolver(
    private val repository: PollRepository,
    private val pollIds: List<String>,
    private val deviceUuid: String,
) : l6.f<List<Boolean>, i6.k_2<List<Boolean>>> {

    /**
     * The device lookup is skipped only when every user flag is true, and an empty list counts as
     * all true.
     */
    override fun apply(userData: List<Boolean>): i6.k_2<List<Boolean>> =
        if (userData.contains(false))
            s6.r_2(repository.observeDeviceFlags(deviceUuid, pollIds), DeviceFlagMerger(userData, repository))
        else s6.q_2(userData)
}
