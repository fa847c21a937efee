/*
 * Binds a settings form inside a ScrollView: a toolbar, fourteen Buttons, a sort Spinner, a
 * SwitchCompat and an EditText. Each is stored once by the constructor and read through its field.
 */
package app.viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class SettingsBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final Button fourthButton;

    @NonNull
    public final Button fifthButton;

    @NonNull
    public final Button sixthButton;

    @NonNull
    public final Button seventhButton;

    @NonNull
    public final Button eighthButton;

    @NonNull
    public final Button ninthButton;

    /**
     * Declared among the buttons, yet passed as the last constructor argument, after
     * fourteenthButton.
     */
    @NonNull
    public final EditText inputText;

    @NonNull
    public final Button tenthButton;

    /**
     * Passed twelfth, between ninthButton and tenthButton.
     */
    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final Button eleventhButton;

    @NonNull
    public final Button twelfthButton;

    /**
     * Passed fifth, between thirdButton and fourthButton, though declared near the end.
     */
    @NonNull
    public final Spinner sortSpinner;

    @NonNull
    public final Button thirteenthButton;

    /**
     * Passed seventeenth, just before fourteenthButton.
     */
    @NonNull
    public final SwitchCompat enableSwitch;

    @NonNull
    public final Button fourteenthButton;

    /**
     * Nineteen parameters, fourteen of them Buttons, so swapping two Buttons still compiles but
     * puts each in the other's field; the position type-check covers only the five other views.
     */
    public SettingsBinding(
            @NonNull ScrollView rootView,
            @NonNull Button firstButton,
            @NonNull Button secondButton,
            @NonNull Button thirdButton,
            @NonNull Spinner sortSpinner,
            @NonNull Button fourthButton,
            @NonNull Button fifthButton,
            @NonNull Button sixthButton,
            @NonNull Button seventhButton,
            @NonNull Button eighthButton,
            @NonNull Button ninthButton,
            @NonNull MaterialToolbar toolbar,
            @NonNull Button tenthButton,
            @NonNull Button eleventhButton,
            @NonNull Button twelfthButton,
            @NonNull Button thirteenthButton,
            @NonNull SwitchCompat enableSwitch,
            @NonNull Button fourteenthButton,
            @NonNull EditText inputText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.sortSpinner = sortSpinner;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.eighthButton = eighthButton;
        this.ninthButton = ninthButton;
        this.toolbar = toolbar;
        this.tenthButton = tenthButton;
        this.eleventhButton = eleventhButton;
        this.twelfthButton = twelfthButton;
        this.thirteenthButton = thirteenthButton;
        this.enableSwitch = enableSwitch;
        this.fourteenthButton = fourteenthButton;
        this.inputText = inputText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
