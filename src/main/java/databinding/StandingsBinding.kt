package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The binding of the jersey standings of a tour (layout fragment_cycling_standings).
 */
class StandingsBinding(private val rootView: ConstraintLayout, val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot(): View = rootView
}
