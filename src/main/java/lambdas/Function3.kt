/*
 * Function type taking three arguments, p1 to p3, and returning R.
 */
package lambdas

interface Function3<T1, T2, T3, R> : Function<R> {
    operator fun invoke(p1: T1, p2: T2, p3: T3): R
}
