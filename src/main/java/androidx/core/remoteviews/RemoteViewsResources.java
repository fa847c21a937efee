/*
 * Holds one layout resource id. The id is set in a static block, so callers read it at run time
 * instead of inlining it.
 */
package androidx.core.remoteviews;

public final class RemoteViewsResources {

    public static final class layout {
        public static final int invalid_list_item;

        static {
            invalid_list_item = 2131559091;
        }

        private layout() {
        }
    }

    private RemoteViewsResources() {
    }
}
