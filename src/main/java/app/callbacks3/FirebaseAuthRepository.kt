/*
 * Signs the device in to Firebase: both stream methods send an authorize request carrying the
 * device id, then map the returned token through AuthTokenMapper into signInWithNewToken, whose
 * Completable does its work on the io scheduler and reports on the Android main thread.
 */
package app.callbacks3

import app.data.api.SettingsSource
import app.logging.Timber
import app.remote.api.AuthApi
import com.google.firebase.auth.FirebaseAuth
import com.pridato.tv2.domain.entities.FirebaseAuthRequestEntity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

class FirebaseAuthRepository(
    val api: AuthApi,
    val firebaseAuth: FirebaseAuth
) : SettingsSource {

    /**
     * True whenever a Firebase user is currently signed in.
     */
    override val isSyncNeeded: Boolean
        get() = firebaseAuth.currentUser != null

    override fun getStream(deviceId: String, configId: String?): Completable {
        val deviceEntity = FirebaseAuthRequestEntity(deviceId)
        // Only the part of configId before the first "~" is sent, e.g. "abc~2" sends "abc"; a null
        // configId sends an empty segment.
        val segment = configId?.split("~")?.get(0) ?: ""
        val streamById = api.authorizeWithToken(segment, deviceEntity)
        return streamById.flatMapCompletable(AuthTokenMapper(this))
    }

    override fun getStreamById(deviceId: String): Completable {
        val authorization = FirebaseAuthRequestEntity(deviceId)
        val streamById = api.authorize(authorization)
        return streamById.flatMapCompletable(AuthTokenMapper(this))
    }

    companion object {
        fun signInWithNewToken(
            firebaseAuthRepository: FirebaseAuthRepository,
            token: String
        ): Completable {
            Timber.forest.debug("FirebaseAuthRepository signToFirebaseWithNewToken")
            // subscribeOn moves the Completable's subscribe work onto the io scheduler; observeOn
            // below delivers completion or error on the main thread.
            val first = Completable.create(PollOrAuthSubscriber(firebaseAuthRepository, token)).subscribeOn(Schedulers.io())
            val second = AndroidSchedulers.mainThread()
            return first.observeOn(second)
        }
    }
}
