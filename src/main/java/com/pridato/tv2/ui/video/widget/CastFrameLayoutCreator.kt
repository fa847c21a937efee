/*
 * Creates the frame layout that holds the cast UI inside the player. The layout shows and hides
 * itself through the supplied VisibilityTransition and reports empty label text. createView builds
 * a CastFrameLayout with the creator's transition and passes it to layoutConfigurator before
 * returning it. The player then drives its visibility through changeVisibility.
 */
package com.pridato.tv2.ui.video.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.transition.Fade
import playerui.ViewCreator
import playerlabels.PlayerLabels
import playertransitions.VisibilityTransition
import playerviews.VisibilityHost

class CastFrameLayoutCreator(
    private val visibilityTransition: VisibilityTransition,
) : ViewCreator() {

    /**
     * One shared instance is returned by every labelProvider() call.
     */
    private val labelProvider = EmptyLabelProvider()

    override fun createView(context: Context): ViewGroup {
        val frameLayout = CastFrameLayout(
            context = context,
            visibilityTransition = visibilityTransition,
        )
        layoutConfigurator(frameLayout)
        return frameLayout
    }

    override fun labelProvider(): PlayerLabels.LabelProvider = labelProvider

    class CastFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        private val visibilityTransition: VisibilityTransition = VisibilityTransition.Default(
            Fade()
        ),
    ): FrameLayout(context, attrs, defStyleAttr), VisibilityHost {

        override val notifyChildrenVisibilityChange: Boolean = false

        override fun changeVisibility(visible: Boolean, duration: Long) {
            animateVisibility(this, this, visibilityTransition, visible, duration)
        }
    }

    // The cast overlay provides no label text
    private class EmptyLabelProvider : PlayerLabels.LabelProvider {
        override fun label(): String = ""
    }
}
