/*
 * Wraps two repositories for requests whose results are never returned to callers; outcomes only
 * trigger callbacks. Each observer built here is also passed to disposables.b. removeDevice is the
 * step that PollRequestAction runs before PollCompleteAction re-requests the lineup.
 */
package app.notifications

import app.data.api.MatchRepository
import app.data.api.SettingsSource

class PollRepository(val matchRepository: MatchRepository, val deviceRegisterApi: SettingsSource) {

    val disposables = j6.a_2()

    object PollErrorIgnorer : l6.e<Throwable> {
        override fun accept(toIgnore: Throwable) = Unit
    }


    object DeviceErrorIgnorer : l6.e<Throwable> {
        override fun accept(toIgnore: Throwable) = Unit
    }

    /**
     * Callers receive no value, only the callback. A null or empty openFragment selects the
     * one-argument getStreamById fetch; otherwise getStream also gets openFragment.
     */
    fun removeDevice(deviceUuid: String, openFragment: String?, callback: () -> Unit) {
        val streamFetch = if (openFragment.isNullOrEmpty()) {
            deviceRegisterApi.getStreamById(deviceUuid)
        } else {
            deviceRegisterApi.getStream(deviceUuid, openFragment)
        }
        val o = streamFetch.e(B6.a_2.a)
        // callback runs on success and on error.
        val observer = p6.d(ErrorCallback(callback), l6.a_2 { callback() })
        o.a(observer)
        disposables.b(observer)
    }

    /**
     * Events for pollId are fetched. PollFallbackAction, built from this repository and all four
     * arguments with simpleRegex in third place, is wrapped in ErrorCallback and paired with
     * MiscHelpers.
     */
    fun getSingleResult(pollId: String, deviceUuid: String, myTag: String?, simpleRegex: String?) {
        val listener = PollFallbackAction(this, deviceUuid, simpleRegex, pollId, myTag)
        val disposable = matchRepository.getEvents(pollId, deviceUuid, myTag)
            .e(B6.a_2.c_3)
        val observer = p6.d(ErrorCallback(listener), MiscHelpers())

        disposable.a(observer)
        disposables.b(observer)
    }

    /**
     * Adapts a no-argument function to accept(Throwable), discarding the error.
     */
    class ErrorCallback(val callback: () -> Unit) : l6.e<Throwable> {
        override fun accept(error: Throwable) {
            callback.invoke()
        }

    }

}
