/*
 * Wraps one single-argument function so it can act as a value consumer, a value mapper and an
 * activity result callback, each passing its argument to that function.
 */
package auth.usecases

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCallerKt
import app.functions.ValueConsumer
import app.functions.ValueMapper
import auth.results.PasswordEditResult

class LambdaCallbackAdapter(private val function: Function1<Any?, Any?>) : ValueMapper, ValueConsumer, ActivityResultCallback<Any?> {
  override fun accept(t: Any?) {
    function(t)
  }

  /**
   * Throws ClassCastException unless the function returns a PasswordEditResult.
   */
  override fun apply(t: Any?): Any = function(t) as PasswordEditResult

  override fun onActivityResult(result: Any?) = ActivityResultCallerKt.a(function, result)
}
