/*
 * Drives the settings screen, whose state lives in SettingsViewModel.uiState. onViewCreated binds
 * the toolbar, switches, buttons and feedback list to listener objects that each hold this
 * fragment. It then renders uiState through an observer and refreshes the user id each time the
 * view reaches STARTED. onResume logs the screen view, queries app update info and pushes the goal
 * and chat push flags back into the state. sendEmailFeedback reads that state to build a mailto
 * intent. The lateinit fields must be assigned before onViewCreated and onResume read them, or
 * access throws UninitializedPropertyAccessException.
 */
package com.pridato.tv2.ui.settings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.debounce.setOnDebouncedClickListener
import app.logging.Timber
import app.overview.FavouriteDelegateAction
import app.host.ColoredUnderlineSpan
import app.authui.NavigationEventType
import app.clicks.FragmentClickAction
import app.prefs.PreferenceStorage
import app.settings.actions.AutoLoginSwitchListener
import app.settings.actions.ChatSwitchListener
import app.settings.actions.DebugSwitchListener
import app.settings.actions.LinkClickSpan
import app.settings.actions.LoginResultHandler
import app.settings.actions.ObserverFunctionAdapter
import app.settings.actions.PersonalizedSwitchListener
import app.settings.actions.SettingsEventCollector
import app.settings.actions.SettingsStateObserverFunction
import app.settings.actions.StoreLinkAction
import app.settings.actions.ViewBindingFragment
import parentalcontrol.FunctionSuccessListener
import app.ui.screens.SettingsItemAction
import app.ui2.surveyCallbacks
import app.viewbinding.SettingsFragmentBinding
import app.tracking.TrackingController
import analytics.events.AnalyticsScreen
import analytics.events.InteractionEvent
import tracker.TrackingManager
import listitems.ListItem
import listitems.RecyclerAdapter
import app.settings.actions.FeedbackItemClickListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.pridato.tv2.R
import kotlinx.coroutines.launch

/**
 * Implements the settings screen UI in MVVM fashion
 */
class SettingsFragment : ViewBindingFragment<SettingsFragmentBinding>() {

    internal lateinit var navController: NavigationEventType

    /**
     * Read in onViewCreated to decide whether the rating dialog is shown, so it must be set before
     * the view is created.
     */
    internal lateinit var sharedPreferenceStorage: PreferenceStorage

    /**
     * Used by onResume and sendEmailFeedback to record screen views and button actions.
     */
    lateinit var snowplowTrackingController: TrackingController

    val appPackageName = "com.pridato.tv2"

    /**
     * Scoped to this fragment, so the same instance and its uiState survive view recreation and
     * configuration changes.
     */
    internal val viewModel by viewModels<SettingsViewModel>()

    /**
     * The adapter is created with the fragment, not the view, so it outlives each binding and is
     * reattached in onViewCreated. With stable ids, RecyclerView expects each item id to stay
     * unique and fixed.
     */
    internal val adapter = RecyclerAdapter<ListItem>().apply {
        setHasStableIds(true)
    }

    /**
     * Inflated without a parent; the base class owns the resulting binding.
     */
    override fun inflateBinding() = SettingsFragmentBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back leaves the settings screen.
        binding!!.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // Clicks pass through the debounce helper before reaching the action object bound to this
        // fragment.
        binding!!.textviewAppInfoPrivacyPolicy.setOnDebouncedClickListener(
            action = SettingsItemAction(
                this,
                1
            )::invoke
        )
        binding!!.buttonUpdateVersion.setOnDebouncedClickListener(
            action = FavouriteDelegateAction(
                this,
                3
            )::invoke
        )

        // Feedback list rows report clicks to a listener that holds this fragment.
        adapter.listener = FeedbackItemClickListener(this)

        // Each switch gets its own listener instance bound to this fragment, so changing one
        // toggle never triggers another's handler.
        with(binding!!) {
            switchPushNews.setOnCheckedChangeListener(
                AutoLoginSwitchListener(this@SettingsFragment)
            )
            switchPushChat.setOnCheckedChangeListener(
                ChatSwitchListener(this@SettingsFragment)
            )
            switchPushGoals.setOnCheckedChangeListener(
                DebugSwitchListener(this@SettingsFragment)
            )
            switchLiveDefaultTab.setOnCheckedChangeListener(
                PersonalizedSwitchListener(this@SettingsFragment)
            )
            buttonTba.setOnDebouncedClickListener(
                action = FragmentClickAction(this@SettingsFragment, 3)::invoke
            )
        }


        // Refreshes loggedInUsername before the observer attaches, so the first value it receives
        // already holds the current user id.
        viewModel.updateUserId()

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and are never
        // applied to a stale binding.
        viewModel.uiState.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(SettingsStateObserverFunction(this, 0))
        )

        // repeatOnLifecycle reruns the block each time the view enters STARTED, for example after
        // returning from another screen. The block finishes at once, so it only refreshes the id.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.updateUserId()
            }
        }

        // A log-in while the screen is shown (the session turning LoggedIn) refreshes the username too.
        viewLifecycleOwner.lifecycleScope.launch { SettingsEventCollector(this@SettingsFragment).collect() }

        // The dialog is built and shown on every view creation while rateDialogShown is false.
        // The flag is set only after show().
        if (!sharedPreferenceStorage.rateDialogShown) {
            // Inflated with a null parent because the AlertDialog supplies the container through
            // setView.
            val dialogView = View.inflate(context, R.layout.dialog_custom, null)
            val dialogPositiveButton = dialogView.findViewById<Button>(R.id.positive_button)
            val dialogNegativeButton = dialogView.findViewById<Button>(R.id.negative_button)
            val alertDialog = requireContext().let {
                AlertDialog.Builder(it, R.style.AlertDialogStyle)
                    .setView(dialogView)
                    .create()
            }
            dialogPositiveButton.setOnDebouncedClickListener(
                action = StoreLinkAction(alertDialog, this))
            dialogNegativeButton.setOnDebouncedClickListener(
                action = surveyCallbacks(alertDialog, 1))

            alertDialog.show()
            sharedPreferenceStorage.rateDialogShown = true
        }
        binding!!.recyclerView.adapter = adapter

        val clickableSpan = LinkClickSpan(this)
        val color = ContextCompat.getColor(
            requireContext(),
            R.color.text_accent
        )
        val underlineSpan = ColoredUnderlineSpan(color)

        // Both spans cover offsets 0 to length, so the whole privacy policy string is one link.
        val privacyPolicy = SpannableString(getString(R.string.textview_app_info_privacy_policy))
        // Apply ClickableSpan to the entire text
        privacyPolicy.setSpan(
            clickableSpan, 0, privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Colored underline span to apply underline to the entire text
        privacyPolicy.setSpan(underlineSpan, 0, privacyPolicy.length, 0)

        // Combine the regular text with the privacy policy link
        val builder = SpannableStringBuilder()
        // The builder keeps the spans of the appended SpannableString. For a 14-character info
        // text, the link starts at offset 15, after the space.
        builder.append(getString(R.string.textview_app_info))
        builder.append(" ")
        builder.append(privacyPolicy)

        binding!!.textviewAppInfo.text = builder

        // Make link clickable
        binding!!.textviewAppInfo.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Logs the result code when the app update did not succeed.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 70 with a non-OK result is logged; every other result goes only to
        // super.
        if (requestCode == 70 && resultCode != Activity.RESULT_OK) {
            Timber.d("Failed to update app! Result code from updateManager: $resultCode")
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume records the screen view twice: once with Firebase Analytics and once through
        // the tracking controller.
        TrackingManager.onScreenResumeTracking(
            this,
            FirebaseAnalytics.getInstance(requireContext()),
            AnalyticsScreen.SETTINGS
        )

        snowplowTrackingController.trackScreen(AnalyticsScreen.SETTINGS.screen)

        // activity is null while the fragment is detached, and then no update query is made.
        activity?.let {
            val model = viewModel
            model.configFetcher.appUpdateInfo
                .addOnSuccessListener(FunctionSuccessListener(LoginResultHandler(model, it)))
        }

        val model = viewModel
        // Re-reads only the goal and chat flags from preferences, so changes made elsewhere appear
        // on return. When no state exists yet, null is written back.
        model.uiState.value = model.uiState.value?.copy(
            isSubscribedForPushGoals = model.preferences.pushForGoalsEnabled,
            isSubscribedForPushChat = model.preferences.pushForChatEnabled
        )
    }

    /**
     * Opens an email client prefilled with the feedback address, subject and device details.
     */
    fun sendEmailFeedback() {
        try {
            val model = viewModel
            // Refreshes the user id before the state is read.
            model.updateUserId()
            val state = model.uiState.value
            snowplowTrackingController.trackUserAction(InteractionEvent.SettingsButtonClicked("Give Email Feedback"))
            // The address is inserted as is, while the subject and body are percent-encoded; for
            // example, a subject of "App feedback" becomes "App%20feedback".
            val uri = "mailto:" + state?.emailTitle + "?subject=" +
                    Uri.encode(state?.emailSubject) + "&body=" + Uri.encode(state?.emailFeedbackMessage)
            // ACTION_SENDTO with a mailto URI limits the handlers to email apps.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse(uri)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Thrown by startActivity when no installed app handles the mailto intent.
            Timber.d("There are no email clients are installed on this device.")
        }
    }

}
