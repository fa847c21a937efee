/*
 * Shows the push-notification step of onboarding and ends onboarding when asked. onCreateView
 * fetches two view models before calling the base class: one scoped to the activity and shared
 * with the rest of the flow, and one scoped to this fragment. provideBinding builds the binding by
 * checking six child views. onViewCreated wires the next and skip buttons and observes the
 * fragment view model's events, and completeOnboarding records completion on the shared view
 * model.
 */
package com.pridato.tv2.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import bindingfragment.BaseBindingFragment
import com.google.android.material.button.MaterialButton
import com.pridato.tv2.R
import com.pridato.tv2.analytics.AppAnalyticsScreen
import databinding.FragmentOnboardingPushNewsBinding
import events.OnboardingCompleted
import navigation.NavigationHelper
import observers.LiveDataObserver
import onboarding.ButtonClickListener
import onboarding.OnboardingPushNewsViewModel
import onboarding.OnboardingViewModel

class OnboardingPushNewsFragment : BaseBindingFragment() {
    /**
     * Both are lateinit and assigned in onCreateView, so reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onboardingPushNewsViewModel: OnboardingPushNewsViewModel
    lateinit var onboardingViewModel: OnboardingViewModel

    override fun provideBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_onboarding_push_news, null, false)
        // ID of the view being looked up, reported if it is missing
        var missingId = R.id.button_next
        // Each lookup first stores its ID in missingId, and the first view found null skips the
        // rest and reaches the throw. If button_next exists but button_skip does not, the message
        // names button_skip. The root must be a ConstraintLayout or the cast fails.
        val buttonNext: MaterialButton? = ViewBindings.findChildViewById(view, R.id.button_next)
        if (buttonNext != null) {
            missingId = R.id.button_skip
            val buttonSkip: MaterialButton? = ViewBindings.findChildViewById(view, R.id.button_skip)
            if (buttonSkip != null) {
                missingId = R.id.container_push_news
                val containerPushNews: ConstraintLayout? =
                    ViewBindings.findChildViewById(view, R.id.container_push_news)
                if (containerPushNews != null) {
                    missingId = R.id.imageview_melmevo_logo
                    val imageviewMelmevoLogo: AppCompatImageView? =
                        ViewBindings.findChildViewById(view, R.id.imageview_melmevo_logo)
                    if (imageviewMelmevoLogo != null) {
                        missingId = R.id.textview_push_example
                        val textviewPushExample: TextView? =
                            ViewBindings.findChildViewById(view, R.id.textview_push_example)
                        if (textviewPushExample != null) {
                            missingId = R.id.textview_melmevo_logo
                            val textviewMelmevoLogo: TextView? =
                                ViewBindings.findChildViewById(view, R.id.textview_melmevo_logo)
                            if (textviewMelmevoLogo != null) {
                                return FragmentOnboardingPushNewsBinding(
                                    view as ConstraintLayout,
                                    buttonNext,
                                    buttonSkip,
                                    containerPushNews,
                                    imageviewMelmevoLogo,
                                    textviewPushExample,
                                    textviewMelmevoLogo
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to the activity, so other fragments there asking for this class get the same
        // instance, with its prefs and finished state.
        onboardingViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory()
        ).get(OnboardingViewModel::class.java)
        // Scoped to this fragment, so it lives as long as the fragment's own view model store.
        onboardingPushNewsViewModel = ViewModelProvider(
            this,
            viewModelFactory()
        ).get(OnboardingPushNewsViewModel::class.java)
        // Runs after both assignments, so the view models are ready before onViewCreated reads
        // them.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen is reported again.
        NavigationHelper.trackScreen(
            this,
            navController(),
            navHostId(),
            AppAnalyticsScreen.ONBOARDING_PUSH_NOTIFICATIONS
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!! as FragmentOnboardingPushNewsBinding).apply {
            // Both buttons use the same listener type, told apart only by the integer passed to
            // it: 0 for next and 1 for skip.
            buttonNext.setOnClickListener(
                ButtonClickListener(
                    this@OnboardingPushNewsFragment,
                    0
                )
            )
            buttonSkip.setOnClickListener(
                ButtonClickListener(
                    this@OnboardingPushNewsFragment,
                    1
                )
            )
        }

        // Tied to the view lifecycle, so observation stops when the view is destroyed and a
        // recreated view registers one fresh observer.
        onboardingPushNewsViewModel.events.observe(
            viewLifecycleOwner,
            LiveDataObserver(this)
        )
    }

    fun completeOnboarding() {
        // The preference flag is written before the completion event is published, so code
        // reacting to the event finds onboardingDone already set on prefs.
        onboardingViewModel.prefs.onboardingDone = true
        onboardingViewModel.finished.value = OnboardingCompleted
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
