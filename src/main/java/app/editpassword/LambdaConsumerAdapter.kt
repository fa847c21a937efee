package app.editpassword

import androidx.arch.core.util.Function
import androidx.paging.PositionalDataSource

/**
 * One lambda backs both interfaces; accept() calls it directly.
 */
class LambdaConsumerAdapter<T>(private val function: (T) -> Unit) : R5.d<T>, Function<List<*>, Any?> {
	override fun accept(t: T) {
		function(t)
	}

	override fun apply(input: List<*>): Any? {
		return PositionalDataSource.c(function, input)
	}

}
