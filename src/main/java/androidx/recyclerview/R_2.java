/*
 * Groups integer resource identifiers used by the list view code into nested holders for
 * attributes, dimensions, ids and one styleable set. Each holder has a private constructor and
 * exposes only static fields. The styleable holder pairs an attribute array with index constants
 * that give each attribute's position in that array, so the array and the indices must change
 * together.
 */
package androidx.recyclerview;

public final class R_2 {

    private R_2() {}

    /**
     * Inner class to wrap up attrs.
     */
    public static final class attr {

        private attr() {}

        /**
         * Fields initialized inline are compile-time constants that Java copies into any class
         * reading them, so changing one of these values requires recompiling those readers.
         */
        public static final int fastScrollEnabled = 2130969098;
        public static final int fastScrollHorizontalThumbDrawable = 2130969099;
        public static final int fastScrollHorizontalTrackDrawable = 2130969100;
        public static final int fastScrollVerticalThumbDrawable = 2130969101;
        public static final int fastScrollVerticalTrackDrawable = 2130969102;
        public static final int layoutManager = 2130969270;
        /**
         * Assigned in the static block rather than inline, so it is not a constant expression and
         * readers fetch its value after this class initializes.
         */
        public static final int recyclerViewStyle;
        public static final int reverseLayout = 2130969606;
        public static final int spanCount = 2130969687;
        public static final int stackFromEnd = 2130969705;

        static {
            recyclerViewStyle = 2130969597;
        }
    }

    /**
     * Inner class to wrap up dimens.
     */
    public static final class dimen {

        private dimen() {}

        /**
         * All six are set in the static block below, so each is read at runtime instead of being
         * copied into callers.
         */
        public static final int fastscroll_default_thickness;
        public static final int fastscroll_margin;
        public static final int fastscroll_minimum_range;
        public static final int item_touch_helper_max_drag_scroll_per_frame;
        public static final int item_touch_helper_swipe_escape_max_velocity;
        public static final int item_touch_helper_swipe_escape_velocity;

        static {
            fastscroll_default_thickness = 2131165445;
            fastscroll_margin = 2131165446;
            fastscroll_minimum_range = 2131165447;
            item_touch_helper_max_drag_scroll_per_frame = 2131165455;
            item_touch_helper_swipe_escape_max_velocity = 2131165456;
            item_touch_helper_swipe_escape_velocity = 2131165457;
        }
    }

    /**
     * Inner class to wrap up ids.
     */
    public static final class id {

        private id() {}

        public static final int item_touch_helper_previous_elevation;

        static {
            item_touch_helper_previous_elevation = 2131362389;
        }
    }

    /**
     * Inner class to wrap up styleables.
     */
    public static final class styleable {

        private styleable() {}

        /**
         * Each index names a position in the RecyclerView array. For example,
         * RecyclerView_fastScrollEnabled is 3, and entry 3 of the array equals
         * attr.fastScrollEnabled.
         */
        public static final int RecyclerView_android_clipToPadding;
        public static final int RecyclerView_android_descendantFocusability;
        public static final int RecyclerView_android_orientation;
        public static final int RecyclerView_fastScrollEnabled;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable;
        public static final int RecyclerView_layoutManager;
        public static final int RecyclerView_reverseLayout;
        public static final int RecyclerView_spanCount;
        public static final int RecyclerView_stackFromEnd;
        /**
         * Attribute identifiers in ascending order. The three android_ indices, 0 to 2, point at
         * the first three entries, which match no attr constant in this class.
         */
        public static final int[] RecyclerView;

        static {
            RecyclerView_android_clipToPadding = 1;
            RecyclerView_android_descendantFocusability = 2;
            RecyclerView_android_orientation = 0;
            RecyclerView_fastScrollEnabled = 3;
            RecyclerView_fastScrollHorizontalThumbDrawable = 4;
            RecyclerView_fastScrollHorizontalTrackDrawable = 5;
            RecyclerView_fastScrollVerticalThumbDrawable = 6;
            RecyclerView_fastScrollVerticalTrackDrawable = 7;
            RecyclerView_layoutManager = 8;
            RecyclerView_reverseLayout = 9;
            RecyclerView_spanCount = 10;
            RecyclerView_stackFromEnd = 11;
            // Entry 8 equals attr.layoutManager and entry 9 equals attr.reverseLayout, matching
            // their index constants. Inserting or reordering an entry would shift every later
            // index.
            RecyclerView = new int[] {16842948, 16842987, 16842993, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969270, 2130969606, 2130969687, 2130969705};
        }
    }
}
