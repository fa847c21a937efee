/*
 * Shows one onboarding page. onCreateView inflates the page layout and checks that the guideline,
 * image and subtitle views exist, then keeps them in a nullable binding that is cleared again in
 * onDestroyView. onViewCreated fills the subtitle and image from the navigation arguments.
 */
package com.pridato.tv2.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.host.BaseFragment
import com.pridato.tv2.R
import databinding.FragmentOnboardingPageBinding
import onboarding.OnboardingPageArgs

class OnboardingPageFragment : BaseFragment() {

    /**
     * Read lazily from the fragment's arguments on first use; navArgs fails at that point if no
     * arguments were supplied.
     */
    private val args: OnboardingPageArgs by navArgs()

    private var binding: FragmentOnboardingPageBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_onboarding_page, null, false)
        // ID of the view being looked up, reported if it is missing
        var missingId = R.id.guideline
        // Views are checked in the order guideline, image, subtitle. The first one found null
        // leaves its ID in missingId and control falls through to the throw, so a layout lacking
        // only the subtitle reports textview_subtitle.
        val guideline: Guideline? = ViewBindings.findChildViewById(view, R.id.guideline)
        if (guideline != null) {
            missingId = R.id.image_view
            val imageView: ImageView? = ViewBindings.findChildViewById(view, R.id.image_view)
            if (imageView != null) {
                missingId = R.id.textview_subtitle
                val textviewSubtitle: TextView? = ViewBindings.findChildViewById(view, R.id.textview_subtitle)
                if (textviewSubtitle != null) {
                    val root = view as ConstraintLayout
                    binding = FragmentOnboardingPageBinding(root, guideline, imageView, textviewSubtitle)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! holds only while the view exists, between onCreateView and onDestroyView.
        binding!!.textviewSubtitle.text = args.subtitle
        binding!!.imageView.apply {
            // Forced visible whatever visibility the layout gives the image.
            visibility = View.VISIBLE
            setImageResource(args.imageRes)
        }
    }
}
