package app.callbacks3

import com.pridato.tv2.domain.entities.FirebaseAuthResponseEntity
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Signs in to Firebase with the auth token of the authorize response; repository is the
 * FirebaseAuthRepository.
 */
class AuthTokenMapper(private val repository: Any) : Function<FirebaseAuthResponseEntity, CompletableSource> {
    override fun apply(p0: FirebaseAuthResponseEntity): CompletableSource {
        val authentication = p0
        return FirebaseAuthRepository.signInWithNewToken(
            repository as FirebaseAuthRepository, authentication.authToken
        )
    }
}
