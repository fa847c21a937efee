package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds references to the views of one layout. It only stores them: it does no inflating, lookup
 * or null checking of its own.
 */
public final class MainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottomPanel;

    @NonNull
    public final LinearLayout topPanel;

    @NonNull
    public final FloatingActionButton addButton;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ConstraintLayout mainContent;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final LinearLayout toolsPanel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FloatingActionButton secondaryButton;

    /**
     * The parameters run in a different order from the fields. Two FloatingActionButtons, three
     * LinearLayouts and two ConstraintLayouts share a type, so a swapped positional argument still
     * compiles and binds the wrong view.
     */
    public MainBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bottomPanel,
            @NonNull LinearLayout topPanel,
            @NonNull FrameLayout contentFrame,
            @NonNull FloatingActionButton addButton,
            @NonNull FloatingActionButton secondaryButton,
            @NonNull LinearLayout toolsPanel,
            @NonNull ConstraintLayout mainContent,
            @NonNull BottomNavigationView bottomNavigation,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.bottomPanel = bottomPanel;
        this.topPanel = topPanel;
        this.contentFrame = contentFrame;
        this.addButton = addButton;
        this.secondaryButton = secondaryButton;
        this.toolsPanel = toolsPanel;
        this.mainContent = mainContent;
        this.bottomNavigation = bottomNavigation;
        this.titleText = titleText;
    }

    /**
     * Returns rootView widened to View; read the field directly to keep the ConstraintLayout type.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
