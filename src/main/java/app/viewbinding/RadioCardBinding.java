/*
 * View binding for a ConstraintLayout holding a radio button, an icon and a label. The container
 * field is the root itself, so getRoot returns it.
 */
package app.viewbinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RadioCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final TextView label;

    /**
     * The argument order is container (the root), radio button, icon, label.
     */
    public RadioCardBinding(@NonNull ConstraintLayout container,
            @NonNull RadioButton radioButton, @NonNull AppCompatImageView icon,
            @NonNull TextView label) {
        this.container = container;
        this.radioButton = radioButton;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return container;
    }
}
