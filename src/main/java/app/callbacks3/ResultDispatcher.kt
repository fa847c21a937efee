/*
 * A single function whose kind selects the role: 0 completes a CompletableEmitter, 1 sends a path
 * string to a QuizFragment, and any other kind tests equality against a FavouriteEntity.
 */
package app.callbacks3

import com.pridato.tv2.domain.entities.favourite.FavouriteEntity
import com.pridato.tv2.ui.quiz.QuizFragment
import io.reactivex.rxjava3.core.CompletableEmitter

class ResultDispatcher(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val self = target as CompletableEmitter
                self.onComplete()
                return Unit
            }
            1 -> {
                val p = value as String
                val fragment = target as QuizFragment
                fragment.navigateToPath(p)
                return Unit
            }
            else -> {
                val p = value as FavouriteEntity
                val target = target as FavouriteEntity
                // Two favourites match only when both id and type are equal, so this branch
                // returns a Boolean, not Unit.
                return p.id == target.id && p.type == target.type
            }
        }
    }
}
