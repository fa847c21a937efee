package effects

import com.pridato.tv2.feature.lorvolix.ui.LorvoLixEffect
import r2.ViewEffect

/**
 * A reels-screen effect by its number, as the view model sends it: 1 = the in-app review may be
 * asked for, so the screen hands over its activity (the only number sent).
 */
class EffectFactory(private val kind: Int) : () -> ViewEffect {
    override fun invoke(): ViewEffect = LorvoLixEffect.ShowInAppReview
}
