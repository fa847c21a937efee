/*
 * Combines answered flags per poll by OR-ing user and device entries pairwise; zip drops entries
 * beyond the shorter list.
 */
package app.callbacks3

import io.reactivex.rxjava3.functions.Function

class DeviceFlagMerger(
    private val userFlags: List<Boolean>,
    private val repository: PollRepository,
) : Function<List<Boolean>, List<Boolean>> {

    override fun apply(deviceData: List<Boolean>): List<Boolean> =
        userFlags.zip(deviceData).map { (userAnswered, deviceAnswered) ->
            userAnswered || deviceAnswered
        }
}
