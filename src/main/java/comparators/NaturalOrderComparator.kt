/*
 * A singleton comparator that uses each value's own compareTo. It is paired with
 * ReverseOrderComparator through reversed().
 */
package comparators

object NaturalOrderComparator : Comparator<Comparable<Any?>> {

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>) = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any?>> = ReverseOrderComparator
}
