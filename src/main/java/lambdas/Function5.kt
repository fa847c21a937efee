/*
 * Function type taking five arguments, p1 to p5, and returning R.
 */
package lambdas

interface Function5<T1, T2, T3, T4, T5, R> : Function<R> {
    operator fun invoke(p1: T1, p2: T2, p3: T3, p4: T4, p5: T5): R
}
