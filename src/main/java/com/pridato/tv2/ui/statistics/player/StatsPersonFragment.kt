/*
 * Shows a person's statistics screen. When the view is created, it starts two API requests through
 * the view model, shows a progress bar and observes three view-model states, each through a
 * StatsObserver told apart by its index. On each resume, it passes the fragment, analytics tracker
 * and config, with the PLAYER_PROFILE screen, to NavigationHelper.openPlayerProfile. A companion
 * function builds the argument bundle for this screen, or returns null when the sport is disabled
 * in remote config.
 */
package com.pridato.tv2.ui.statistics.player

import af.DropdownPopupWindow
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import bf.BaseBindingFragment
import com.pridato.tv2.analytics.AppAnalyticsScreen
import com.pridato.tv2.domain.entities.rs2.SportType
import com.pridato.tv2.domain.entities.rs2.StandingParticipantEntity
import com.pridato.tv2.ui.widget.StatCircleView
import jc.FragmentStatsPersonBinding
import ke.BackClickListener
import ke.ParticipantsCallback
import ke.PlayerStatsArgs
import ke.PlayerStatsViewModel
import ke.StatsObserver
import m2.TournamentStatsCallback
import nc.RemoteConfig
import qc.NavigationHelper
import rd.ErrorConsumer
import zd.ResultConsumer

class StatsPersonFragment : BaseBindingFragment<FragmentStatsPersonBinding>() {
    val viewModel by viewModels<PlayerStatsViewModel> { getViewModelFactory() }
    val args by navArgs<PlayerStatsArgs>()

    private var label: String = ""

    /**
     * Nullable, so onDestroyView skips dismissal when no popup exists.
     */
    var popupWindow: DropdownPopupWindow? = null

    override fun createBinding(): FragmentStatsPersonBinding {
        return FragmentStatsPersonBinding.inflate(layoutInflater)
    }

    fun bindStatCircle(view: StatCircleView, statType: StatCircleView.StatType, entity: StandingParticipantEntity) {
        // The value is looked up by the stat type's data key, with "0" passed as the second
        // argument.
        val text = entity.getPlayerData(statType.dataKey, "0")
        view.setText(text)
        view.setupForType(statType)
    }

    override fun onDestroyView() {
        // Dismisses any open popup before the view is torn down, so it is not left showing after
        // its view is gone.
        popupWindow?.apply {
            dismiss()
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        NavigationHelper.openPlayerProfile(this,
                analyticsTracker(),
                getAnalyticsConfig()
                , AppAnalyticsScreen.PLAYER_PROFILE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load the participant and its tournament data for the given stage
        val statsViewModel = viewModel
        val participantId = args.participantId
        val tournamentStageId = args.tournamentStageId
        // Both subscriptions go into the view model's disposables, so their lifetime follows the
        // view model rather than this view. The two requests are started independently, with no
        // order between them.
        statsViewModel.disposables.add(
            statsViewModel.repository.api.getPerson(participantId)
                .subscribe(ParticipantsCallback(statsViewModel, 0), ErrorConsumer.INSTANCE)
        )
        statsViewModel.disposables.add(
            statsViewModel.repository.api.getPersonTournaments(participantId)
                .subscribe(TournamentStatsCallback(statsViewModel, participantId, tournamentStageId), ResultConsumer.INSTANCE)
        )

        binding.loadingProgressBar.show()

        binding.toolbar.setNavigationOnClickListener(BackClickListener(this, 0))

        // Each observer is bound to viewLifecycleOwner, so it stops receiving updates once the
        // view is destroyed. Indexes 0, 1 and 2 pair each observer with the person, stats and
        // error states.
        viewModel.personState.observe(viewLifecycleOwner, StatsObserver(this, 0))
        viewModel.statsState.observe(viewLifecycleOwner, StatsObserver(this, 1))
        viewModel.errorState.observe(viewLifecycleOwner, StatsObserver(this, 2))
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun buildArguments(
            sportTypeId: Int,
            participantId: String,
            tournamentStageId: String?,
            remoteConfig: RemoteConfig
        ): Bundle? {
            // For example, if the sport for sportTypeId is disabled, the function returns null and
            // builds no bundle.
            if (!remoteConfig.isSportEnabled(SportType.from(sportTypeId))) {
                return null
            }

            // The tournamentStageId entry may be stored as null.
            val map = HashMap<String, Any?>()
            map["participantId"] = participantId
            map["sportTypeId"] = sportTypeId
            map["tournamentStageId"] = tournamentStageId
            return PlayerStatsArgs(map, null).toBundle()
        }
    }
}
