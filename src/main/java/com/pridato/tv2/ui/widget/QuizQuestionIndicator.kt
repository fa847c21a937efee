package com.pridato.tv2.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class QuizQuestionIndicator : LinearLayout {
    var active: Boolean = false

    constructor(context: Context) : super(context)

    /**
     * Inflation from XML uses this constructor; no default style attribute is passed.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}
