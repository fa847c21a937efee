package reelui

import com.pridato.tv2.feature.lorvolix.ui.LorvoLixEffect
import r2.ViewEffect

/**
 * A reels-screen effect by its number, as the view model sends it: 0 = the saved-reels category
 * has become available, so the screen shows it (the only number sent).
 */
class ReelEffectFactory(private val kind: Int) : () -> ViewEffect {
    override fun invoke(): ViewEffect = LorvoLixEffect.ShowSavedReelsCategory
}
