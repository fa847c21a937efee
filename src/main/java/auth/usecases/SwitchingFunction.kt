/*
 * Wraps one function behind a mapper, a double function and an androidx Function. kind 0 casts the
 * function's result to UserEditResult, and other kinds pass the function and a list to a helper.
 */
package auth.usecases

import androidx.arch.core.util.Function
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.paging.ItemKeyedDataSource
import app.functions.ValueMapper
import auth.results.UserEditResult

// kind selects which wrapped callback apply performs.
class SwitchingFunction(val function: (Any?) -> Any?, val kind: Int) : ValueMapper, DoubleFunction, Function<Any?, Any?> {
  override fun apply(input: Any?): Any? =
    when (kind) {
      // Throws ClassCastException unless the function returns a UserEditResult.
      0 -> function(input) as UserEditResult
      else -> ItemKeyedDataSource.d(function, input as List<*>)
    }

  override fun invoke(double: Double): Double = Rgb.c(function, double)
}
