/*
 * A fun interface, so a lambda taking one string can implement it.
 */
package app.filter

fun interface StringPredicate {
    fun test(t: String): Boolean
}
