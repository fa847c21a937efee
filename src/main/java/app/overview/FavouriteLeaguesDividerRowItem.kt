/*
 * Divider row for a list: it wraps the inflated view in a ViewOnlyBinding and has no data, so bind
 * only casts the binding, which throws if the type differs.
 */
package app.overview

import android.view.View
import androidx.viewbinding.ViewBinding
import app.viewbinding.ViewOnlyBinding
import com.pridato.tv2.R
import listitems.ListItem

internal class FavouriteLeaguesDividerRowItem : ListItem() {

    override fun createBinding(view: View): ViewBinding = ViewOnlyBinding(view)
    override val layoutId: Int get() = R.layout.item_divider_full
    override fun bind(binding: ViewBinding) {
        binding as ViewOnlyBinding
    }
}
