/*
 * Orders values opposite to their compareTo by swapping the arguments. reversed() returns
 * NaturalOrderComparator.
 */
package comparators

object ReverseOrderComparator : Comparator<Comparable<Any?>> {

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>) = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrderComparator
}
