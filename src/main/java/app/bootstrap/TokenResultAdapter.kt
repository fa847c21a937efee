/*
 * The constructor chosen fixes what target holds, and each member casts target to its own type, so
 * only the members matching that constructor can be used. The no-arg form collects "key=value"
 * strings, the gson forms set kind 2 and store the result of gson.e, and a TaskCompletionSource
 * target is completed by onSuccess.
 */
package app.bootstrap

import app.callbacks3.FirebaseAuthRepository
import com.auth0.android.result.Credentials
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.internal.s_2
import com.google.firebase.auth.internal.zzj
import com.google.gson.reflect.TypeToken
import com.pridato.tv2.domain.entities.FirebaseAuthResponseEntity
import java.io.InputStreamReader
import java.util.ArrayList

class TokenResultAdapter(
    val target: Any,
    var kind: Int
) : l6.f<Any?, Any?>, OnSuccessListener<Any?> {

    constructor() : this(ArrayList<String>(), 0)
    constructor(gson: c2.i, typeToken: TypeToken<*>) : this(gson.e(typeToken), 2)
    constructor(gson: c2.i) : this(gson.e(TypeToken.get(Credentials::class.java)), 2)

    override fun toString(): String = when (kind) {
        0 -> (target as ArrayList<*>).toString()
        else -> super.toString()
    }

    /**
     * This appends "s=o"; for example, o=5 and s="x" add "x=5", which toString prints once kind is
     * 0.
     */
    fun addEntry(o: Any?, s: String?) {
        (target as ArrayList<String>).add("$s=$o")
    }

    override fun apply(o: Any?): Any? {
        return FirebaseAuthRepository.signInWithNewToken(target as FirebaseAuthRepository, (o as FirebaseAuthResponseEntity).authToken)
    }

    fun parseJson(reader: InputStreamReader): Any? = (target as c2.y_2<*>).a(h2.a_2(reader))

    /**
     * The token string builds an auth result that completes the task. A source that has already
     * completed makes setResult throw IllegalStateException.
     */
    override fun onSuccess(obj: Any?) {
        val firebaseToken = obj as String
        val firebaseAuthBuilder = s_2()
        firebaseAuthBuilder.a = firebaseToken
        val authResult: zzj = firebaseAuthBuilder.zza()
        (target as TaskCompletionSource<Any>).setResult(authResult)
    }
}
