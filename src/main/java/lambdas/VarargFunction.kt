/*
 * Function type that takes any number of nullable arguments, received as one array.
 */
package lambdas

import kotlin.jvm.internal.FunctionBase

interface VarargFunction<R> : Function<R>, FunctionBase<R> {
    operator fun invoke(vararg p1: Any?): R
}
