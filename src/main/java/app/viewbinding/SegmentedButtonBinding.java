/*
 * View binding with a FrameLayout root wrapping one project SegmentedButton; both are supplied to
 * the constructor, and getRoot returns the frame.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pridato.tv2.ui.widget.SegmentedButton;

public final class SegmentedButtonBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SegmentedButton segmentedButton;

    public SegmentedButtonBinding(@NonNull FrameLayout rootView,
            @NonNull SegmentedButton segmentedButton) {
        this.rootView = rootView;
        this.segmentedButton = segmentedButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
