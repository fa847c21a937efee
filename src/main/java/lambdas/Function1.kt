/*
 * Function type taking one argument of type T1 and returning R.
 */
package lambdas

interface Function1<T1, R> : Function<R> {
    operator fun invoke(p1: T1): R
}
