package app.editpassword

import io.reactivex.rxjava3.functions.Consumer

/**
 * accept() calls the lambda directly. (The compiler had fused a paging library role into this
 * class; the app uses only the consumer, so that role is left out.)
 */
class LambdaConsumerAdapter<T : Any>(private val function: (T) -> Unit) : Consumer<T> {
	override fun accept(t: T) {
		function(t)
	}

}
