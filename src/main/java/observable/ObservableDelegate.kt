/*
 * Declares an empty generic interface with type parameters T and D.
 */
package observable

interface ObservableDelegate<T, D> {
}
