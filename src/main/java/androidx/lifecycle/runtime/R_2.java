/*
 * Holds the integer resource identifier for the view tree lifecycle owner id.
 */
package androidx.lifecycle.runtime;

public final class R_2 {

    private R_2() {}

    public static final class id {

        private id() {}

        public static final int view_tree_lifecycle_owner;

        static {
            view_tree_lifecycle_owner = 2131362824;
        }
    }
}
