package app.callbacks3

import app.bootstrap.TokenResultAdapter
import app.domain.repository.AuthRepository
import app.remote.api.AuthApi
import com.google.firebase.auth.FirebaseAuth
import com.pridato.tv2.domain.entities.FirebaseAuthRequestEntity

class FirebaseAuthRepository(
    val api: AuthApi,
    val firebaseAuth: FirebaseAuth
) : AuthRepository {

    override val isSyncNeeded: Boolean
        get() = firebaseAuth.currentUser != null

    override fun getStream(deviceId: String, configId: String?): t6.b_2<*> {
        val deviceEntity = FirebaseAuthRequestEntity(deviceId)
        // Only the text before the first "~" is sent, e.g. "abc~xyz" gives "abc"; a null configId
        // sends "".
        val segment = configId?.split("~")?.get(0) ?: ""
        val streamById = api.authorizeWithToken(segment, deviceEntity)
        // AuthTokenMapper takes the returned auth token and signs in to Firebase with it.
        return t6.b_2(streamById, AuthTokenMapper(this))
    }

    override fun getStreamById(deviceId: String): t6.b_2<*> {
        val authorization = FirebaseAuthRequestEntity(deviceId)
        val streamById = api.authorize(authorization)
        return t6.b_2(streamById, TokenResultAdapter(this, 1))
    }

    companion object {
        fun signInWithNewToken(
            firebaseAuthRepository: FirebaseAuthRepository,
            token: String
        ): q6.f {
            ja.a_2.a.a("FirebaseAuthRepository signToFirebaseWithNewToken")
            val first = q6.b_2(PollOrAuthSubscriber(firebaseAuthRepository, token)).e(B6.a_2.d_3)
            val second = h6.b_2.a()
            return q6.f(first, second)
        }
    }
}
