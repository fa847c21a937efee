/*
 * Inflates a ConstraintLayout section layout and binds its title, subtitle, caption and three
 * LinearLayouts. inflate builds the view without attaching it and adds it to the parent if one is
 * given. It then looks up each child by numeric id in a fixed order and returns a binding only
 * when every view is found. Otherwise it throws with the missing id's resource name.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SectionBinding implements ViewBinding {
    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout section1;

    @NonNull
    public final LinearLayout section2;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final LinearLayout section3;

    @NonNull
    public final TextView caption;

    /**
     * The argument order is root, title, section1, section2, subtitle, section3, caption.
     */
    public SectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
            @NonNull LinearLayout section1, @NonNull LinearLayout section2,
            @NonNull TextView subtitle,
            @NonNull LinearLayout section3, @NonNull TextView caption) {
        this.rootView = rootView;
        this.title = title;
        this.section1 = section1;
        this.section2 = section2;
        this.subtitle = subtitle;
        this.section3 = section3;
        this.caption = caption;
    }

    @NonNull
    public static SectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // The inflated view is attached to the given parent when one is passed
        View rootView = inflater.inflate(2131559201, parent, false);
        // Attaching happens before the lookups, so if a view turns out to be missing, the parent
        // has already gained the new view when the exception is thrown.
        if (parent != null) {
            parent.addView(rootView);
        }
        // id is reassigned before each lookup so that a failure names the view that could not be
        // found.
        int id = 2131361896;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = 2131361897;
            LinearLayout section1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (section1 != null) {
                id = 2131362581;
                LinearLayout section2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (section2 != null) {
                    id = 2131362582;
                    TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        id = 2131362611;
                        LinearLayout section3 = (LinearLayout) ViewBindings.findChildViewById(
                                rootView, id);
                        if (section3 != null) {
                            id = 2131362613;
                            TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (caption != null) {
                                // The cast assumes the inflated root is a ConstraintLayout.
                                return new SectionBinding((ConstraintLayout) rootView, title, section1, section2, subtitle, section3, caption);
                            }
                        }
                    }
                }
            }
        }
        // For example, if 2131362581 is absent, the last three lookups never run and the message
        // names that id.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
