package adapters

import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

/**
 * One row of a [LeagueAdapter]: its layout (which is also its view type), a stable id, how its
 * binding is made from the inflated layout, and how the row is filled.
 */
abstract class LeagueItem {
    @get:LayoutRes
    abstract val layoutId: Int

    abstract val id: Long

    abstract fun initializeBinding(view: View): ViewBinding

    /** Fills the row; [listener] is the adapter's click listener, for rows with more than one target. */
    abstract fun bind(binding: ViewBinding, listener: LeagueClickListener?)
}
