package ub

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Inflates a row layout with the parent's context, into the parent when attach is true.
 */
object RowInflater {
    fun inflate(parent: ViewGroup, @LayoutRes layout: Int, attach: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layout, parent, attach)
}
