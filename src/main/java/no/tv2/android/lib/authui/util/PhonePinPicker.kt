/*
 * Builds a horizontal row of four fields, inflated one at a time from a layout whose root must be
 * an EditText, because each new last child is cast to one. Every field gets a PinDigitWatcher that
 * moves focus right or, on the fourth field, hides the keyboard. getPin then reads the fields in
 * child order. The editor-action listener goes only to the last field, while the focus listener
 * goes to every child.
 */
package no.tv2.android.lib.authui.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.pridato.tv2.R

class PhonePinPicker : LinearLayout {

    constructor(context: Context) : super(context) {
        initPinFields()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initPinFields()
    }

    constructor(context: Context, attributeSet: AttributeSet, styleAttribute: Int) : super(context, attributeSet, styleAttribute) {
        initPinFields()
    }

    fun initPinFields() {
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        orientation = HORIZONTAL
        for(i in 1..4) {
            val inflater = LayoutInflater.from(context)
            inflater.inflate(R.layout.authui_pin_picker_number, this, true)
            (getChildAt(childCount-1) as EditText).apply {
                hint = this@PhonePinPicker.context.getString(R.string.pin_picker_number, "$i")
                addTextChangedListener(PinDigitWatcher(this, i, this@PhonePinPicker))


                // Turns off the fullscreen extract editor, and shows Done on the fourth field and
                // Next on the first three.
                imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or if(i == 4) EditorInfo.IME_ACTION_DONE else  EditorInfo.IME_ACTION_NEXT
            }
        }
    }

    /**
     * Joins the field texts in child order, so empty fields just drop out: "1", "2", "", "4" gives
     * "124", not a four-character PIN.
     */
    fun getPin(): String {
        var x = ""
        for(view in children)
            x += (view as EditText).text
        return x
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener){
        (getChildAt(childCount-1) as EditText).setOnEditorActionListener(listener)
    }

    fun setOnFocusListener(listener: OnFocusChangeListener){
        for (field in children){
            field.onFocusChangeListener = listener
        }
    }

    companion object
}
