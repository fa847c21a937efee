package com.pridato.tv2.ui.debugConfiguration

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.authui.NavigationEventType
import app.debounce.setOnDebouncedClickListener
import app.host.EventEmitter
import app.host.NavigationEvent
import app.ui.listeners.MatchSubscription
import app.ui.listeners.TripleClickListener
import app.util.navigateIfActionExists
import app.viewbinding.FragmentDebugConfigurationBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.favourite.SportType
import com.pridato.tv2.feature.lorvolix.ui.videopager.ReelSource
import com.pridato.tv2.feature.lorvolix.ui.videopager.VideoPagerActivity
import com.pridato.tv2.ui.main.MainActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

internal class DebugConfigurationFragment :
    MatchSubscription() {

	val viewModel: DebugConfigurationViewModel by viewModels()
	@Inject
	lateinit var viewModelFactory: EventEmitter
	@Inject
	lateinit var tracker: NavigationEventType
	/** The log-in screens (PrefsLazyFactory kind 1 starts the log-in through it). */
	val authUIApi: NavigationEventType
		get() = tracker

	override fun createBinding() = FragmentDebugConfigurationBinding.inflate(layoutInflater)


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Back goes through the dispatcher so any registered back callbacks can handle it.
		binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

		// Set the state of the Switch from the stored debug setting
		binding.enableSwitch.isChecked = viewModel.debugSettings.shouldShowDebugUrlInputOnNews

		// Set a listener for when the Switch's state changes
		binding.enableSwitch.setOnCheckedChangeListener { _, isChecked ->
			viewModel.debugSettings.shouldShowDebugUrlInputOnNews = isChecked
		}

		binding.openLorvoLix.setOnDebouncedClickListener {
			findNavController().navigateIfActionExists(R.id.navigation_debug_config_to_appBuildInfo, null)
		}

		binding.openVelveLia.setOnDebouncedClickListener {
			findNavController().navigateIfActionExists(R.id.navigation_debug_config_to_notifications, null)
		}

		binding.lorvoLixPush.setOnDebouncedClickListener {
			openReel(binding.inputText.text.toString())
		}

		// Each match-details button sends a fixed id and slug pair together with the clicked view.
		binding.matchDetailsPushFootball.setOnDebouncedClickListener {
			openEventAction(
				binding.matchDetailsPushFootball,
				mapOf(
					"id" to "62c0bbe1-eff1-492c-ad43-7bd433b600cb",
					"slug" to "tottenham-vs-nottingham"
				)
			)
		}

		binding.matchDetailsPushHandball.setOnDebouncedClickListener {
			openEventAction(
				binding.matchDetailsPushHandball,
				mapOf(
					"id" to "218544dc-9aef-4b35-83dc-7c3804fc6c23",
					"slug" to "glassverket-vs-kjelsas"
				)
			)
		}

		binding.matchDetailsPushHockey.setOnDebouncedClickListener {
			openEventAction(
				binding.matchDetailsPushHockey,
				mapOf(
					"id" to "6b6c24ba-459d-4b3d-95d5-38c9e5008e17",
					"slug" to "finland-vs-sveits"
				)
			)
		}

		binding.authLogoutAndClear.setOnDebouncedClickListener {
			activity?.let { tracker.authService.get().signOut(it) }
		}


		// This is a plain listener, not a debounced one, so that all the quick repeated taps a
		// triple click needs reach TripleClickListener.
		binding.ninthButton.setOnClickListener(
			(object : TripleClickListener() {
				override fun onTripleClick(v: View) {
					lifecycleScope.launch { viewModelFactory.emit(NavigationEvent.Dismiss) }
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
			binding.sortSpinner.setSelection(adapter.getPosition(viewModel.debugSettings.selectedSportType.analyticsId))
			binding.sortSpinner.onItemSelectedListener = object :
				AdapterView.OnItemSelectedListener {
				override fun onItemSelected(
					parent: AdapterView<*>?,
					view: View?,
					position: Int,
					id: Long
				) {
					// The selected array entry is stored as the sport type of that name.
					viewModel.debugSettings.setSportType(SportType.fromAnalyticsValue(adapter.getItem(position).toString()))
				}

				override fun onNothingSelected(parent: AdapterView<*>?) {
				}
			}
		}
	}

	/**
	 * This is a member extension, so every link button shares one handler: a link that
	 * ExternalLinkHandler handles opens in its app, any other only shows a toast.
	 */
	fun Button.openLink(until: String) {
		setOnDebouncedClickListener {
			val uri = Uri.parse(until)
			if (viewModel.flags.shouldHandle(uri)) {
				viewModel.flags.openExternal(uri)
			} else {
				Toast.makeText(requireContext(), "This deep link is not supported", Toast.LENGTH_SHORT).show()
			}
		}
	}

	/** Opens the reel with this id in the video pager; an empty id opens nothing. */
	private fun openReel(reelId: String) {
		if (reelId.isNotEmpty()) {
			startActivity(VideoPagerActivity.createIntent(requireContext(), ReelSource.Predefined(listOf(reelId), reelId)))
		}
	}

	/**
	 * Opens the match page as a match push does: MainActivity with the event id and, as title, the
	 * slug. CLEAR_TOP reuses a MainActivity already in the task.
	 */
	private fun openEventAction(button: View, event: Map<String, String>) {
		val intent = Intent(button.context, MainActivity::class.java)
		intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
		intent.action = Intent.ACTION_VIEW
		intent.putExtra("eventId", event["id"])
		intent.putExtra("title", event["slug"])
		startActivity(intent)
	}

}
