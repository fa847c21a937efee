package com.pridato.tv2.ui.debugConfiguration

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import androidx.fragment.app.viewModels
import app.authui.NavigationEventType
import app.debounce.setOnDebouncedClickListener
import app.host.EventEmitter
import app.ui.listeners.MatchSubscription
import app.ui.listeners.MultiClickListener
import app.viewbinding.SettingsBinding
import com.pridato.tv2.R
import javax.inject.Inject

internal class DebugConfigurationFragment :
    MatchSubscription() {

	val viewModel: DebugConfigurationViewModel by viewModels()
	@Inject
	lateinit var viewModelFactory: EventEmitter.Factory
	@Inject
	lateinit var tracker: NavigationEventType
	/**
	 * Throws if read while no binding is set, so use it only between view creation and view
	 * destruction.
	 */
	val binding get() = _binding!! as SettingsBinding

	override fun createBinding() = SettingsBinding.inflate(layoutInflater)


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Back goes through the dispatcher so any registered back callbacks can handle it.
		binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

		// Set the state of the Switch from the stored debug setting
		binding.enableSwitch.isChecked = viewModel.debugSettings.isOnboardingShown

		// Set a listener for when the Switch's state changes
		binding.enableSwitch.setOnCheckedChangeListener { _, isChecked ->
			viewModel.debugSettings.isOnboardingShown = isChecked
		}

		binding.openLorvoLix.setOnDebouncedClickListener {
			viewModelFactory.handleOnboardingAction()
		}

		binding.openVelveLia.setOnDebouncedClickListener {
			viewModelFactory.handlePushOnboardingAction()
		}

		binding.lorvoLixPush.setOnDebouncedClickListener {
			tracker.trackDeferredActionAvailability()
		}

		// Each match-details button sends a fixed id and slug pair together with the clicked view.
		binding.matchDetailsPushFootball.setOnDebouncedClickListener {
			tracker.openEventAction(
				it,
				mapOf(
					"id" to "62c0bbe1-eff1-492c-ad43-7bd433b600cb",
					"slug" to "tottenham-vs-nottingham"
				)
			)
		}

		binding.matchDetailsPushHandball.setOnDebouncedClickListener {
			tracker.openEventAction(
				it,
				mapOf(
					"id" to "218544dc-9aef-4b35-83dc-7c3804fc6c23",
					"slug" to "glassverket-vs-kjelsas"
				)
			)
		}

		binding.matchDetailsPushHockey.setOnDebouncedClickListener {
			tracker.openEventAction(
				it,
				mapOf(
					"id" to "6b6c24ba-459d-4b3d-95d5-38c9e5008e17",
					"slug" to "finland-vs-sveits"
				)
			)
		}

		binding.authLogoutAndClear.setOnDebouncedClickListener {
			tracker.logoutAndClear()
		}


		// This is a plain listener, not a debounced one, so that all the quick repeated taps a
		// triple click needs reach MultiClickListener.
		binding.ninthButton.setOnClickListener(
			(object : MultiClickListener() {
				override fun onTripleClick(v: View) {
					tracker.debugAction()
				}

			})
		)

		binding.twitterAppLink.openLink(
			until = "https://twitter.com/DeadlineDayLive/status/1591087360636497926",
		)

		binding.twitterDeepLink.openLink(
			until = "twitter://tweet?id=1020984884431638528",
		)

		binding.tv2PlayAppLink.openLink(
			until = "https://play.streaming.example/sport?mode=app&app=melmevo?progId=1798476",
		)

		binding.tv2PlayDeepLink.openLink(
			until = "streamingplay://open/asset/1357621",
		)

		binding.facebookAppLink.openLink(
			until = "https://www.facebook.com/eliteserien/",
		)

		binding.facebookDeepLink.openLink(
			until = "fb://page/1067087600040522?referrer=applink",
		)

		ArrayAdapter.createFromResource(
			requireContext(),
			R.array.sport,
			android.R.layout.simple_spinner_item
		).also { adapter ->
			// Specify the layout to use when the list of choices appears
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

			// Apply the adapter to the spinner
			binding.sortSpinner.adapter = adapter
			// The stored value is selected before the listener is attached. getPosition returns -1
			// when that value is not in the array.
			binding.sortSpinner.setSelection(adapter.getPosition(viewModel.debugSettings.storedLanguage))
			binding.sortSpinner.onItemSelectedListener = object :
				AdapterView.OnItemSelectedListener {
				override fun onItemSelected(
					parent: AdapterView<*>?,
					view: View?,
					position: Int,
					id: Long
				) {
					// The selected array entry is forwarded as text.
					tracker.setLocal(adapter.getItem(position).toString())
				}

				override fun onNothingSelected(parent: AdapterView<*>?) {
				}
			}
		}
	}

	/**
	 * This is a member extension, so every link button shares one handler that sends its link with
	 * source "Debug".
	 */
	fun Button.openLink(until: String) {
		setOnDebouncedClickListener {
			tracker.debugMediaAction(
				until,
				mapOf(
					"source" to "Debug",
				)
			)
		}
	}

}
