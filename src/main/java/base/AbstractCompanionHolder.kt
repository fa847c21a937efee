/*
 * An abstract class whose only member is an empty public companion object.
 */
package base

public abstract class AbstractCompanionHolder {
    public companion object {
    }
}
