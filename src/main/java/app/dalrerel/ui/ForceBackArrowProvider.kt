/*
 * Reports the fragment's forceBackArrow argument, giving false when the arguments or the key are
 * absent.
 */
package app.dalrerel.ui

import com.pridato.tv2.feature.webview.melmevo.ui.dalreRel.DalreRelFragment

class ForceBackArrowProvider(
    private val fragment: DalreRelFragment
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return fragment.arguments?.getBoolean("forceBackArrow") ?: false
    }
}
