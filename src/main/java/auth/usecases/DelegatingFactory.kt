/*
 * Adapts one stored object to three callback roles. construct reads it as a reflective type and
 * builds an empty EnumMap keyed by that type's first type argument. apply wraps a poll item in a
 * hooked source with a retry-on-error consumer. inject copies three dependencies from an auth
 * component into a parental control fragment. Each role casts the delegate, so the caller must
 * pass the matching object; a mismatch fails with ClassCastException.
 */
package auth.usecases

import app.inject.AuthComponent
import app.callbacks.Callbacks
import app.config.ConfigControllerApi
import app.factories.ObjectFactory
import app.mappers.StreamMapper
import app.operators.HookedSource
import app.parentalcontrol.ParentalControlFragment
import app.polls2.PollItem
import app.polls2.RetryOnErrorConsumer
import dagger.android.AndroidInjector
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import com.google.gson.JsonIOException

// Backs several unrelated callbacks; each override reads [delegate] as the type it expects.
class DelegatingFactory(private val delegate: Any) : AndroidInjector<Any>, ObjectFactory, StreamMapper {

  /**
   * The second argument is dropped, so only the config controller becomes the delegate.
   */
  constructor(configControllerApi: ConfigControllerApi, userProfileStateUseCase: UserProfileStateUseCase) : this(configControllerApi)

  @Suppress("UNCHECKED_CAST")
  override fun construct(): Any {
    val jsonElement = delegate as Type
    // A raw type carries no type arguments, so only a parameterized type such as EnumMap<K, V> can
    // supply a key class.
    if (jsonElement !is ParameterizedType) { throw JsonIOException("Invalid EnumMap type: $jsonElement") }
    val objectArg = jsonElement.actualTypeArguments[0]
    // The key argument must be a concrete Class; a wildcard or type variable fails here with the
    // same message.
    if (objectArg !is Class<*>) { throw JsonIOException("Invalid EnumMap type: $jsonElement") }
    // The unchecked cast to Class<Nothing> only satisfies EnumMap's constructor, which needs the
    // key class.
    return EnumMap<Nothing, Any>(objectArg as Class<Nothing>)
  }

  override fun apply(input: Any): Any {
    val pollItem = delegate as PollItem
    return HookedSource(PollItem.sourceOf(pollItem), RetryOnErrorConsumer(pollItem), Callbacks.emptyAction)
  }

  override fun inject(contributorModule: Any) {
    val parentalControlFragment1 = contributorModule as ParentalControlFragment
    val authComponent1 = delegate as AuthComponent

    with(parentalControlFragment1) {
      authPresentationApi = authComponent1.authPresentationApi
      viewModelFactory = authComponent1.viewModelFactory()
      navigator = authComponent1.navigator
    }
  }
}
