/*
 * An edit text that pushes the cursor to the end on every selection change.
 */
package no.tv2.android.lib.authui.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

public class PinEditText : AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    public override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // This keeps new input appended after the existing text and stops the caret being placed
        // mid-text.
        setSelection(length())
    }
}
