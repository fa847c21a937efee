/*
 * Binds the main screen's ConstraintLayout: a FrameLayout for content, a BottomNavigationView, the
 * noInternetInfo TextView, two FloatingActionButtons, three LinearLayout containers and a second
 * ConstraintLayout. All ten views are set once in the constructor, and getRoot returns the outer
 * one.
 */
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

public final class MainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout ballonDorContainer;

    @NonNull
    public final LinearLayout clBettingContainer;

    @NonNull
    public final FloatingActionButton fabBiathlonWc;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ConstraintLayout moreMenuShowcaseContainer;

    @NonNull
    public final BottomNavigationView navView;

    @NonNull
    public final LinearLayout handball2024Container;

    @NonNull
    public final TextView noInternetInfo;

    @NonNull
    public final FloatingActionButton fabEuro2024;

    /**
     * Several parameters share a type: three LinearLayouts (second, third and seventh), two
     * FloatingActionButtons (fifth and sixth) and two ConstraintLayouts (rootView first,
     * moreMenuShowcaseContainer eighth). A call that swaps any such pair compiles and binds the
     * wrong view, so callers must keep this exact order.
     */
    public MainBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout ballonDorContainer,
            @NonNull LinearLayout clBettingContainer,
            @NonNull FrameLayout contentFrame,
            @NonNull FloatingActionButton fabBiathlonWc,
            @NonNull FloatingActionButton fabEuro2024,
            @NonNull LinearLayout handball2024Container,
            @NonNull ConstraintLayout moreMenuShowcaseContainer,
            @NonNull BottomNavigationView navView,
            @NonNull TextView noInternetInfo) {
        this.rootView = rootView;
        this.ballonDorContainer = ballonDorContainer;
        this.clBettingContainer = clBettingContainer;
        this.contentFrame = contentFrame;
        this.fabBiathlonWc = fabBiathlonWc;
        this.fabEuro2024 = fabEuro2024;
        this.handball2024Container = handball2024Container;
        this.moreMenuShowcaseContainer = moreMenuShowcaseContainer;
        this.navView = navView;
        this.noInternetInfo = noInternetInfo;
    }

    /**
     * Returns rootView, the outer ConstraintLayout, not moreMenuShowcaseContainer.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
