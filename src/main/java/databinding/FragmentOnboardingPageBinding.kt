package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding

/**
 * The binding of an onboarding tips page (layout fragment_onboarding_page), which
 * OnboardingPageFragment builds itself after looking its views up.
 */
class FragmentOnboardingPageBinding(
    private val rootView: ConstraintLayout,
    val guideline: Guideline,
    val imageView: ImageView,
    val textviewSubtitle: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
