/*
 * Hosts a player's render view inside an aspect-ratio frame, alongside a controls frame, an ads
 * overlay and a subtitle view, all inflated from a layout. The playback options given at
 * construction are read once in init. They fix whether a TextureView or a SurfaceView is created,
 * the starting aspect ratio and zoom, and whether subtitles are shown and styled. Later setters
 * change the zoom, aspect ratio and subtitle position. A controls view placed in the controls
 * frame becomes the key and touch handler when it implements PlayerInputHandler, and incoming cues
 * are passed on to the subtitle view.
 */
package no.tv2.android.lib.player.exo.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.k_2
import com.google.android.exoplayer2.ui.SubtitleView
import com.pridato.tv2.R
import controls.RemovableControls
import input.PlayerInputHandler
import playback.AspectRatioOption
import playback.PlaybackOption
import playeroptions.HideSubtitlesOption
import playeroptions.SubtitleStyleOption
import playeroptions.TextureViewOption
import playeroptions.ZoomOption
import playersession.GoalShowPlayer
import playertext.CueListener
import playerui.ControlsUi
import playerui.PlayerDisplay
import subtitlestyle.DefaultSubtitleStyle

/**
 * A view that wraps ExoPlayer
 * Contains:
 * * Surface for video
 * * Surface for UI controls
 * * Surface for ads
 * * Subtitles
 *
 */
class ExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val playbackOptions: List<PlaybackOption> = emptyList(),
) : FrameLayout(context, attrs, defStyleAttr), PlayerDisplay, CueListener {

    private val aspectRatioLayout: AspectRatioFrameLayout
    internal val playerRenderView: PlayerRenderView
    private val controlsFrame: FrameLayout
    internal val adsOverlay: ViewGroup

    // region PlayerRenderViews
    internal sealed class PlayerRenderView {
        /**
         * Each subtype hands its wrapped view to a different player method: E for a SurfaceView,
         * n0 for a TextureView.
         */
        abstract fun bindPlayer(player: k_2)

        data class ExoSurface(val view: SurfaceView) : PlayerRenderView() {
            override fun bindPlayer(player: k_2) {
                player.E(view)
            }
        }

        data class ExoTexture(val view: TextureView) : PlayerRenderView() {
            override fun bindPlayer(player: k_2) {
                player.n0(view)
            }
        }
    }
    // endregion

    private var subtitleView: SubtitleView? = null
    /**
     * Replaced by setControlsUIFactory with the factory's handler; setControlsUI leaves it
     * unchanged.
     */
    var messageDisplayHandler: ((Context, String, () -> Unit) -> Unit)? = null

    private var inputHandler: PlayerInputHandler? = null

    override fun setZoom(zoom: Boolean) {
        // Zooming in always applies Zoomed. Zooming out restores the first ZoomOption given at
        // construction, or Fit if there is none. For example, with a configured ZoomOption Z,
        // setZoom(true) gives Zoomed and setZoom(false) gives Z again.
        val providerOfZoom =
            playbackOptions.filterIsInstance<ZoomOption>().firstOrNull().run {
                if (zoom) ZoomOption.Zoomed else this ?: ZoomOption.Fit
            }
        providerOfZoom.applyTo(aspectRatioLayout)
    }

    var relativeSubtitleYPosition: Float? = null
        set(value) {
            field = value
            // A null value keeps the last bottom padding fraction, and onCues then stops rewriting
            // cues.
            value?.also { relativeYPosition ->
                subtitleView?.setBottomPaddingFraction(relativeYPosition)
            }
        }

    var aspectRatio: Float
        get() = aspectRatioLayout.aspectRatio
        set(value) {
            aspectRatioLayout.aspectRatio = value
        }

    init {
        inflate(context, R.layout.view_video_player, this)
        aspectRatioLayout = findViewById(R.id.player_frame)

        // Only a TextureViewOption entry selects a TextureView. The new view is added to the
        // aspect-ratio frame before it is wrapped.
        playerRenderView = if (playbackOptions.contains(TextureViewOption)) {
            TextureView(context).apply {
                aspectRatioLayout.addView(this)
            }.run(PlayerRenderView::ExoTexture)
        } else {
            SurfaceView(context).apply {
                aspectRatioLayout.addView(this)
            }.run(PlayerRenderView::ExoSurface)
        }

        // The first AspectRatioOption wins; any later ones in the list are ignored.
        aspectRatio = playbackOptions.filterIsInstance<AspectRatioOption>().firstOrNull()?.aspectRatio
            ?: AspectRatioOption.Default.aspectRatio

        playbackOptions.filterIsInstance<ZoomOption>().firstOrNull()?.applyTo(aspectRatioLayout)

        controlsFrame = findViewById(R.id.player_controls_frame)

        adsOverlay = findViewById(R.id.player_ads_overlay)

        // HideSubtitlesOption hides the view and skips styling, so a style option in the same list
        // then has no effect.
        subtitleView = findViewById<SubtitleView>(R.id.subtitles).also { subtitles ->
            subtitles.visibility =
                when (playbackOptions.contains(HideSubtitlesOption)) {
                    true -> View.GONE
                    else -> {
                        setSubtitlesStyle(subtitleView = subtitles)
                        View.VISIBLE
                    }
                }
        }

        playbackOptions
            .takeIf(List<PlaybackOption>::isNotEmpty)
            ?.forEach { }

        // This goes through the overridden setKeepScreenOn, so the flag lands on
        // aspectRatioLayout, which is already assigned at this point.
        keepScreenOn = true
    }

    /**
     * The first SubtitleStyleOption is applied; without one, DefaultSubtitleStyle is used.
     */
    private fun setSubtitlesStyle(subtitleView: SubtitleView) {
        playbackOptions
            .filterIsInstance<SubtitleStyleOption>()
            .firstOrNull()
            .run {
                this ?: DefaultSubtitleStyle
            }.applyTo(subtitleView)
    }

    /**
     * Only a view implementing PlayerInputHandler receives key and touch events. Any other view
     * clears the handler, so events fall back to FrameLayout's own handling.
     */
    fun attachInputView(view: View) {
        if (view is PlayerInputHandler) {
            isClickable = true
            isFocusable = true
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            inputHandler = view
        } else {
            inputHandler = null
        }
    }

    fun setControlsUI(view: View) {
        clearControlsUI()
        controlsFrame.run {
            attachInputView(view = view)
            addView(view)
        }
    }

    /**
     * The factory builds the controls view from the creator's parameters and the session, and that
     * view is added to the controls frame as in setControlsUI.
     */
    fun setControlsUIFactory(
        playerSession: GoalShowPlayer,
        playerUICreator: ControlsUi.Creator
    ) {
        clearControlsUI()
        controlsFrame.run {
            playerUICreator.run {
                factory.create(parameters, playerSession).also { controlsUIFactory ->
                    attachInputView(controlsUIFactory)
                    addView(controlsUIFactory)
                }
                messageDisplayHandler = factory.createMessageDisplayHandler()
            }
        }
    }

    /**
     * Hiding the controls only changes visibility: the input handler stays attached, so key and
     * touch events still reach it.
     */
    fun setControlsEnabled(enable: Boolean) {
        controlsFrame.run {
            visibility =
                if (enable) ViewGroup.VISIBLE
                else ViewGroup.GONE
        }
    }

    fun setAspectRatio(aspectRatio: AspectRatioOption) {
        this.aspectRatio = aspectRatio.aspectRatio
    }

    fun clearControlsUI() {
        val controlsUIFrame = controlsFrame.run {
            this@run.takeIf {
                this@ExoPlayerView.childCount > 0
            }
        }

        val controlsUI = controlsUIFrame?.getChildAt(0)

        (controlsUI as? RemovableControls)?.onRemove()

        // setControlsUI and setControlsUIFactory call this first, so a new controls view replaces
        // the old ones rather than stacking on them.
        controlsFrame.removeAllViews()
    }

    /**
     * A null event, or no attached handler, goes to the superclass; otherwise the handler's answer
     * is returned.
     */
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean = event?.run { inputHandler?.handleKeyPress(this) }
        ?: super.onKeyDown(keyCode, event)


    override fun onTouchEvent(
        event: MotionEvent?
    ): Boolean = event?.run { inputHandler?.onTouchEvent(this) }
        ?: super.onTouchEvent(event)

    /**
     * Keep-screen-on is stored on aspectRatioLayout, not on this view, and the getter reads it
     * back from there.
     */
    override fun setKeepScreenOn(keepScreenOn: Boolean) =
        aspectRatioLayout.setKeepScreenOn(keepScreenOn)

    /**
     * Get if the screen will be kept on while the view plays back video
     */
    override fun getKeepScreenOn(): Boolean = aspectRatioLayout.keepScreenOn

    /**
     * Passes the cues to the subtitle view, clearing their line position
     * when a relative subtitle Y position is set
     */
    override fun onCues(
        subtitles: List<g4.a_2>
    ) {
        subtitleView?.run {
            setCues(
                relativeSubtitleYPosition?.run {
                    // With a relative Y position set, each cue is rebuilt through a() with new e
                    // and f values. With none, the list passes through unchanged.
                    subtitles.map {
                        it.a().apply {
                            e = -3.4028235E+38f
                            f = Int.MIN_VALUE
                        }.a()
                    }
                } ?: subtitles
            )
        }
    }
}
