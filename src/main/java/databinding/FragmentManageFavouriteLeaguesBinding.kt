package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar

/**
 * The binding of the followed-leagues editor (layout fragment_manage_favourite_league); its root is
 * also its content layout.
 */
class FragmentManageFavouriteLeaguesBinding(
    private val rootView: LinearLayout,
    val noResultText: TextView,
    val contentLayout: LinearLayout,
    val progressBar: ProgressBar,
    val recyclerview: RecyclerView,
    val searchView: SearchView,
    val toolbar: MaterialToolbar,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
