/*
 * Function type taking nine arguments, p1 to p9, and returning R.
 */
package lambdas

interface Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> : Function<R> {
    operator fun invoke(p1: T1, p2: T2, p3: T3, p4: T4, p5: T5, p6: T6, p7: T7, p8: T8, p9: T9): R
}
