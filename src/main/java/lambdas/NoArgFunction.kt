/*
 * Function type called with no arguments through invoke(), returning R.
 */
package lambdas

interface NoArgFunction<R> : Function<R> {
    operator fun invoke(): R
}
