/*
 * Comparator whose ordering is chosen by a constructor tag. Tag 0 compares slow-motion segments,
 * and any other value compares field filters, each by delegating to a static helper.
 */
package androidx.media3.extractor.metadata.mp4;

import com.google.firebase.firestore.core.FieldFilter;
import com.google.firebase.firestore.model.TargetIndexMatcher;

import java.util.Comparator;

public final class a_2 implements Comparator {
    /**
     * Fixed at construction. If the tag does not match the element type, compare throws
     * ClassCastException.
     */
    public final int a;

    public a_2(int i) {
        this.a = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.a) {
            case 0:
                return SlowMotionData.Segment.b((SlowMotionData.Segment) obj, (SlowMotionData.Segment) obj2);
            default:
                return TargetIndexMatcher.a((FieldFilter) obj, (FieldFilter) obj2);
        }
    }
}
