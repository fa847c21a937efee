package app.callbacks3

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * Falls back to the device flags when any poll is not flagged for the user.
 */
class UserFlagResolver(
    private val repository: PollRepository,
    private val pollIds: List<String>,
    private val deviceUuid: String,
) : Function<List<Boolean>, Observable<List<Boolean>>> {

    /**
     * The device lookup is skipped only when every user flag is true, and an empty list counts as
     * all true.
     */
    override fun apply(userData: List<Boolean>): Observable<List<Boolean>> =
        if (userData.contains(false))
            repository.observeDeviceFlags(deviceUuid, pollIds).map(DeviceFlagMerger(userData, repository))
        else Observable.just(userData)
}
