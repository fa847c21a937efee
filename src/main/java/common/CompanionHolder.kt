/*
 * A concrete class that declares nothing but an empty public companion object.
 */
package common

public class CompanionHolder {
    public companion object {
    }
}
