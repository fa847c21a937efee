/*
 * Performs one action on an untyped receiver, chosen by id: 0 presses back on the search
 * fragment's activity, 1 launches a LorvoLixLaunchBlock in the LorvoLix fragment's lifecycle
 * scope, 2 builds a CollapseIconOffsetListener, and any other id returns the receiver's component.
 */
package app.favourites.ui

import androidx.lifecycle.lifecycleScope
import app.di.ComponentHolder
import app.ui2.CollapseIconOffsetListener
import app.ui2.FeedbackBannerHelper
import app.reel.LorvoLixLaunchBlock
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixFragment
import com.pridato.tv2.ui.favourites.search.SearchFavouritesFragment
import kotlinx.coroutines.launch

class ReceiverAction(private val receiver: Any, private val id: Int) : () -> Any? {

    override fun invoke(): Any? {
      // The receiver must be the type each id casts to, or the cast throws ClassCastException.
      if(id == 0) {
            (receiver as SearchFavouritesFragment).let { it.activity?.onBackPressed() }
            return Unit
        }else if(id==1){
          (receiver as LorvoLixFragment).let { it.lifecycleScope.launch(block = LorvoLixLaunchBlock(it, null)) }
            return Unit
        }else if(id==2){
            return CollapseIconOffsetListener(receiver as FeedbackBannerHelper)
        }
        return (receiver as ComponentHolder).component
    }

}
