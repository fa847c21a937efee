package app.notifications

import app.data.api.SettingsSource
import io.reactivex.rxjava3.core.Completable

/**
 * Signs the device in for polls through the Firebase-auth source: with the user's auth header when
 * there is a session and a header, anonymously otherwise.
 */
class PollsEventAdapter(
    private val authRepository: SettingsSource
) {
    /** The device is signed in for polls (Firebase auth has a user). */
    fun isAuthorized(): Boolean = !authRepository.isSyncNeeded

    fun login(deviceToken: String, sessionId: String?, authHeader: String?): Completable =
        if (!sessionId.isNullOrEmpty() && !authHeader.isNullOrEmpty()) {
            authRepository.getStream(deviceToken, authHeader)
        } else {
            authRepository.getStreamById(deviceToken)
        }
}
