/*
 * Shows one onboarding page with a title from the navigation arguments and a bundled video that
 * loops forever. The binding exists only between onCreateView and onDestroyView. The player is
 * built in onViewCreated, released in onDestroyView, and rebuilt in onResume only when the player
 * view has none attached.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.Player.REPEAT_MODE_ONE
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.navigation.fragment.navArgs
import com.pridato.tv2.databinding.OnboardingVideoBinding

class OnboardingVideoFragment : HiltFragmentBase() {

    private val args: OnboardingPageFragmentArgs by navArgs()

    /**
     * Replaced each time initializePlayer runs.
     */
    private lateinit var player: SimpleExoPlayer

    private var _binding: OnboardingVideoBinding? = null
    private val binding: OnboardingVideoBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = OnboardingVideoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        player.release()
        binding.playerView.player = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // After onViewCreated the view already holds a player, so the first resume does not build
        // a second one.
        if (binding.playerView.player == null) {
            initializePlayer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleView.setText(args.textRes)
        initializePlayer()
    }

    private fun initializePlayer() {
        player = SimpleExoPlayer.Builder(requireContext()).build()

        binding.playerView.player = player
        player.setMediaItem(MediaItem.fromUri("asset:///onboarding_mp4/${args.videoRes}"))
        player.prepare()
        // REPEAT_MODE_ONE replays the same item, and playWhenReady starts playback as soon as
        // preparing is done.
        player.repeatMode = REPEAT_MODE_ONE
        player.playWhenReady = true
    }
}
