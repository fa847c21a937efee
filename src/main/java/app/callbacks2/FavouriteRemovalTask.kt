package app.callbacks2

import android.view.ViewGroup
import app.favourites.FavouriteBottomBarMessageType
import app.favourites.FavouriteBottomBarMessageViewHolder
import com.google.firebase.appcheck.AppCheckTokenResult
import com.google.firebase.appcheck.interop.AppCheckTokenListener
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.core.TokenProvider
import com.pridato.tv2.domain.entities.favourite.FavouriteEntity
import com.pridato.tv2.util.FavouriteController
import java.util.concurrent.ExecutorService

/**
 * Each interface method casts target and argument to its own types. An instance only works for the
 * single callback it was built for.
 */
class FavouriteRemovalTask(val target: Any?, val argument: Any?) :
    AppCheckTokenListener, l6.a_2, w0.a_2.a_3 {

    override fun execute(): Any? {
        return (target as u0.i).c.a0(argument as o0.d)
    }

    override fun onAppCheckTokenChanged(result: AppCheckTokenResult) {
        AndroidAppCheckTokenProvider.e(
            target as ExecutorService,
            argument as TokenProvider.TokenChangeListener,
            result
        )
    }

    override fun run() {
        val favouriteController = target as FavouriteController
        val favouriteEntity = argument as FavouriteEntity
        // container must be a ViewGroup, otherwise the cast throws before anything is shown or
        // logged.
        FavouriteBottomBarMessageViewHolder.create(
            favouriteController.container as ViewGroup,
            FavouriteBottomBarMessageType.REMOVE
        ).show()
        // The log line is written only after the message has been shown.
        ja.a_2.a.a("Successfully removed ${favouriteEntity.type.name} from favourite")
    }
}
