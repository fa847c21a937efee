/*
 * Function type taking two arguments, p1 and p2, and returning R.
 */
package lambdas

interface Function2<T1, T2, R> : Function<R> {
    operator fun invoke(p1: T1, p2: T2): R
}
