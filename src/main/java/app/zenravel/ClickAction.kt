/*
 * Wraps a no-argument action as a function object; invoking it runs the action whatever the
 * predicate value is.
 */
package app.zenravel

class ClickAction(private val action: () -> Unit,
    private val predicate: Int)
: () -> Unit {
    override fun invoke() {
        when (predicate){
            0 -> {
                action.invoke()
            }
            else -> {
                action.invoke()
            }
        }
    }

}
