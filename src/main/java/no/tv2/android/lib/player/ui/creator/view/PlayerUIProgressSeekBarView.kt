/*
 * Draws a video seek bar on top of AppCompatSeekBar in layers: a rounded unbuffered track, a
 * buffered span from secondaryProgress, a played span up to the thumb, ad cue markers and a
 * two-tone thumb. onSizeChanged computes ProgressParams, the track box that onDraw and thumbX both
 * read, so drawing before the first layout uses an all-zero box. When dashedChapterPresentaton is
 * set, each of the three span layers is cut into chapter segments from chapterMarkers with gaps
 * between them. Touch handling leaves progress changes to the base class, animates thumbRadius up
 * and back down, and records dragX so a circle can mark where the drag began.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.pridato.tv2.R
import thumb.ThumbProperties
import seekbar.ThumbGrowListener
import seekbar.ThumbShrinkListener
import progress.ProgressEmitterProvider
import progress.ProgressUpdatesEmitter

class PlayerUIProgressSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    thumbProperties: ThumbProperties = context.resources.run {
        ThumbProperties(
            diameter = getDimension(R.dimen.video_controls_defaults_seek_thumb_diameter),
            color = ContextCompat.getColor(
                context,
                R.color.branding_black
            )
        )
    }
) : AppCompatSeekBar(context, attrs, defStyleAttr), ProgressEmitterProvider {

    // Cue points are in progress units, compared against max in onDraw. A value of exactly 0 pins
    // the marker to the start and a negative value pins it to the end.
    var adCuePoints = emptyList<Float>()
    // Chapter boundaries are fractions of the track width in 0..1. The segment loops in onDraw
    // stop at the first segment past the end, so the values are expected in ascending order.
    private var chapterMarkers = emptyList<Float>()
    private var showAdMarkers = true
    var dashedChapterPresentaton = false

    private val progressPaint = Paint()
    private val adMarkerPaint = Paint()
    private val unbufferedPaint = Paint()
    private val unbufferedMarkerPaint = Paint()
    private val bufferPaint = Paint()
    private var progressParams = ProgressParams()

    private val seekHeight =
        resources.getDimension(R.dimen.video_controls_defaults_seek_height)

    // Two density-independent pixels, converted to pixels for the corner radius of every rounded
    // bar.
    private val cornerRadius = resources.displayMetrics.density * 2

    private val markerRadius =
        resources.getDimension(R.dimen.video_controls_defaults_seek_marker_radius)

    // This is already half the dimension, and onDraw uses it as the full side of each square ad
    // marker.
    private val adSize =
        resources.getDimension(R.dimen.video_controls_defaults_seek_ad_size) / 2.0f

    private val defaultThumbRadius = thumbProperties.diameter.div(2).toFloat()

    // Public var, so ObjectAnimator can drive it through the generated setThumbRadius setter found
    // by the property name "ThumbRadius".
    var thumbRadius = defaultThumbRadius

    private val rect = RectF()
    private val thumbRect = RectF()

    private val thumbInnerPaint = Paint().apply {
        color = thumbProperties.color
    }

    private val dashMarkerWidth =
        resources.getDimension(R.dimen.video_controls_defaults_seek_dash_marker_width) / 2.0f

    private val dashMarkerHeight =
        resources.getDimension(R.dimen.video_controls_defaults_seek_dash_marker_height) / 2.0f

    private val dashSpacing =
        resources.getDimension(R.dimen.video_controls_defaults_seek_dash_space_between_chapters) / 2.0f

    // Created once per view and exposed through ProgressEmitterProvider; nothing in this class
    // emits on it.
    override val progressUpdatesEmitter: ProgressUpdatesEmitter = ProgressUpdatesEmitter()

    // Pixel x of the thumb centre, from progress as a fraction of max over the track width.
    // Example: progress 25, max 100, left 40, right 440 gives 25/100*400 = 100, so the thumb sits
    // at 140.
    private val thumbX: Int
        get() {
            val scale =
                (progress.toFloat() / max * (progressParams.right - progressParams.left))
            var progressXPos = scale.toInt()
            progressXPos += progressParams.left
            return progressXPos
        }

    // Thumb x captured on touch-down; 0 means no drag is active, which onDraw checks with dragX >
    // 0.
    private var dragX = 0.0f

    init {
        // Focusable so the bar can be reached and adjusted by keyboard, D-pad or accessibility
        // navigation.
        isFocusable = true

        val defaultColorResolver: (Int) -> Int = { ContextCompat.getColor(this.context, it) }

        val progressColor =
            defaultColorResolver(R.color.video_controls_defaults_seek_progress_color)
        val bufferColor =
            defaultColorResolver(R.color.video_controls_defaults_seek_buffer_color)
        val unbufferedColor =
            defaultColorResolver(R.color.video_controls_defaults_seek_unbuffered_color)
        val unbufferedMarkerColor =
            defaultColorResolver(R.color.video_controls_defaults_seek_unbuffered_marker_color)

        val adMarkerColor =
            defaultColorResolver(R.color.video_controls_defaults_seek_ad_marker_color)

        progressPaint.color = progressColor
        bufferPaint.color = bufferColor
        unbufferedPaint.color = unbufferedColor
        unbufferedMarkerPaint.color = unbufferedMarkerColor
        adMarkerPaint.color = adMarkerColor

        progressPaint.isAntiAlias = true
        bufferPaint.isAntiAlias = true
        unbufferedPaint.isAntiAlias = true

        val diameter = thumbProperties.diameter.toInt()
        // Horizontal padding of one full diameter keeps the thumb inside the view when progress is
        // at 0 or max, because the track runs from paddingLeft to width minus paddingRight.
        setPadding(diameter, 0, diameter, 0)
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    fun setChapterMarkers(chapterMarkers: List<Float>) {
        this.chapterMarkers = chapterMarkers
        // Redraw so the new chapter segments show right away.
        invalidate()
    }

    /**
     * Enlarges the thumb while the bar is pressed and restores its size
     * on release or cancel.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Snapshot the thumb position before the base class moves progress to the touch point,
            // so the start of the drag can be drawn.
            dragX = thumbX.toFloat()
            ObjectAnimator.ofFloat(this, "ThumbRadius",
                thumbRadius,
                defaultThumbRadius * 1.5f
            ).setDuration(200).let {
                it.addListener(ThumbGrowListener(this))
                it.start()
            }
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            ObjectAnimator.ofFloat(this, "ThumbRadius",
                thumbRadius,
                defaultThumbRadius
            ).setDuration(200).let {
                it.addListener(ThumbShrinkListener(this))
                it.start()
            }
            dragX = 0.0f
        }
        // The base SeekBar still handles the event, which updates progress and notifies listeners.
        return super.onTouchEvent(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Centres a band of seekHeight vertically in the padded area. Example: h 48, no vertical
        // padding, seekHeight 4 gives center 24, top 22 and bottom 26.
        val height = h - paddingTop - paddingBottom
        val center = paddingTop + height / 2.0f
        val heightHalf = seekHeight / 2
        progressParams = ProgressParams(
            top = (center - heightHalf).toInt(),
            bottom = (center + heightHalf).toInt(),
            left = paddingLeft,
            right = w - paddingRight,
            centerY = center
        )
    }

    override fun onDraw(canvas: Canvas) {
        var width = progressParams.right - progressParams.left
        // The unbuffered track is inset by this amount at top and bottom, so it looks thinner than
        // the buffer and progress bars drawn over it.
        val fix = seekHeight / 5

        val thumbScale = this.thumbX.toFloat()

        if (dashedChapterPresentaton) {
            // Runs chapterMarkers.size + 1 times. Index -1 is the segment from 0 to the first
            // marker, and the last index runs to 1.0. Example: markers [0.5], width 400,
            // dashSpacing 2 give segments 0..198 and 200..400 relative to left.
            for (i in -1..chapterMarkers.size - 1) {
                val isLastChapterMarker = chapterMarkers.size == i + 1

                val chapterStart = if (i == -1) {
                    0.0f
                } else {
                    chapterMarkers[i]
                }

                val chapterEnd = if (isLastChapterMarker) {
                    1.0f
                } else {
                    chapterMarkers[i + 1]
                }

                val left = chapterStart * width

                // Every segment except the last is shortened by dashSpacing, which leaves the
                // visible gap before the next chapter.
                val right = chapterEnd * width - if (isLastChapterMarker) {
                    0.0f
                } else {
                    dashSpacing
                }

                rect.set(
                    progressParams.left + left,
                    progressParams.top + fix.toFloat(),
                    progressParams.left + right,
                    progressParams.bottom - fix.toFloat()
                )

                canvas.drawRoundRect(
                    rect,
                    cornerRadius,
                    cornerRadius,
                    unbufferedPaint
                )
            }
        } else {
            rect.set(
                progressParams.left.toFloat(),
                progressParams.top + fix.toFloat(),
                progressParams.right.toFloat(),
                progressParams.bottom - fix.toFloat()
            )

            canvas.drawRoundRect(
                rect,
                cornerRadius,
                cornerRadius,
                unbufferedPaint
            )
        }

        width = progressParams.right - progressParams.left

        // secondaryProgress as a fraction of max gives the buffered width in pixels.
        val bufferX = secondaryProgress / (max * 1.0f) * width
        val rightValue = progressParams.left + bufferX

        rect.set(
            progressParams.left.toFloat(),
            progressParams.top.toFloat(),
            rightValue,
            progressParams.bottom.toFloat()
        )


        if (dashedChapterPresentaton) {
            for (i in -1..chapterMarkers.size - 1) {
                val isLastChapterMarker = chapterMarkers.size == i + 1

                val chapterStart = if (i == -1) {
                    0.0f
                } else {
                    chapterMarkers[i]
                }

                val chapterEnd = if (isLastChapterMarker) {
                    1.0f
                } else {
                    chapterMarkers[i + 1]
                }

                val left = chapterStart * width
                var right = chapterEnd * width - if (isLastChapterMarker) {
                    0.0f
                } else {
                    dashSpacing
                }

                val startPosition = progressParams.left + left
                val dashEndPoint = progressParams.left + right
                val thumbEndPoint = rightValue

                // Segments are in order, so once one starts after the buffer end, none of the
                // later ones can be buffered.
                if (startPosition > thumbEndPoint) {
                    //don't draw buffer for chapter if start of chapter is beyond the buffer end
                    break
                }

                // Each segment is clipped to the nearer of its own end and the buffer end, so a
                // partly buffered chapter fills only up to the buffer.
                if (thumbEndPoint > dashEndPoint) {
                    right = dashEndPoint
                } else {
                    right = thumbEndPoint
                }

                rect.set(
                    startPosition,
                    progressParams.top.toFloat(),
                    right,
                    progressParams.bottom.toFloat()
                )

                canvas.drawRoundRect(
                    rect,
                    cornerRadius,
                    cornerRadius,
                    bufferPaint
                )
            }
        } else {
            rect.set(
                progressParams.left.toFloat(),
                progressParams.top.toFloat(),
                rightValue,
                progressParams.bottom.toFloat()
            )

            canvas.drawRoundRect(
                rect,
                cornerRadius,
                cornerRadius,
                bufferPaint
            )
        }

        if (dashedChapterPresentaton) {
            for (i in -1..chapterMarkers.size - 1) {
                val isLastChapterMarker = chapterMarkers.size == i + 1

                val chapterStart = if (i == -1) {
                    0.0f
                } else {
                    chapterMarkers[i]
                }

                val chapterEnd = if (isLastChapterMarker) {
                    1.0f
                } else {
                    chapterMarkers[i + 1]
                }

                val left = chapterStart * width
                var right = chapterEnd * width - if (isLastChapterMarker) {
                    0.0f
                } else {
                    dashSpacing
                }

                val startPosition = progressParams.left + left
                val dashEndPoint = progressParams.left.toFloat() + right
                // The same segment clipping as the buffer layer, but it stops at the thumb centre
                // so the played span ends under the thumb.
                val thumbEndPoint = thumbScale

                if (startPosition > thumbEndPoint) {
                    //don't draw progress for chapter if progress start of chapter is bigger than thumb
                    break
                }

                if (thumbEndPoint > dashEndPoint) {
                    right = dashEndPoint
                } else {
                    right = thumbEndPoint
                }

                rect.set(
                    startPosition,
                    progressParams.top.toFloat(),
                    right,
                    progressParams.bottom.toFloat()
                )

                canvas.drawRoundRect(
                    rect,
                    cornerRadius,
                    cornerRadius,
                    progressPaint
                )
            }
        } else {
            rect.set(
                progressParams.left.toFloat(),
                progressParams.top.toFloat(),
                thumbScale,
                progressParams.bottom.toFloat()
            )

            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, progressPaint)
        }

        canvas.drawRoundRect(
            rect,
            cornerRadius,
            cornerRadius,
            progressPaint
        )

        // While dragging, a circle of the default radius in the unbuffered colour stays at the
        // drag start point.
        if (dragX > 0) {
            canvas.drawCircle(
                dragX,
                progressParams.centerY,
                defaultThumbRadius,
                unbufferedPaint
            )
        }

        // The max > 0 check keeps the cue scaling away from division by zero.
        if (showAdMarkers && max > 0) {
            for (i in adCuePoints) {
                val pos: Float = when {
                    i > 0 -> {
                        // Cue at progress i maps across the padded width. Example: i 30, max 120,
                        // width 500, padding 20 each side gives 30/120*460+20 = 135.
                        i / max * (this.width - paddingStart - paddingEnd) + paddingStart
                    }
                    i == 0.0f -> {
                                    paddingStart + adSize / 2.0f
                    }
                    else -> {
                        this.width - paddingEnd - adSize / 2.0f
                    }
                }

                // The square is centred on pos and on the track centre line, with a side of
                // adSize.
                thumbRect.set(
                    pos - adSize / 2.0f,
                    progressParams.centerY - adSize / 2,
                    pos + adSize / 2.0f,
                    progressParams.centerY + adSize / 2
                )
                canvas.drawRoundRect(thumbRect, 3.0f, 3.0f, adMarkerPaint)
            }
        }

        if (isEnabled) {
            // The thumb is half transparent while dragging so the drag-start circle stays visible
            // beneath it.
            progressPaint.alpha = if (dragX > 0) {
                128
            } else {
                255
            }

            // Outer circle in the progress colour, with an inner circle of half the radius in the
            // thumb colour.
            canvas.drawCircle(thumbScale, progressParams.centerY, thumbRadius, progressPaint)
            canvas.drawCircle(
                thumbScale,
                progressParams.centerY,
                thumbRadius / 2,
                thumbInnerPaint
            )

            // progressPaint is shared with the bar layers, so its alpha is reset to full before
            // the next frame.
            progressPaint.alpha = 255
        }
    }

    // Pixel box of the track: vertical band top to bottom, horizontal span left to right inside
    // the padding, and the centre line for circles and ad markers.
    data class ProgressParams(
        val top: Int = 0,
        val bottom: Int = 0,
        val left: Int = 0,
        val right: Int = 0,
        val centerY: Float = 0.0f
    )

    companion object {}
}
