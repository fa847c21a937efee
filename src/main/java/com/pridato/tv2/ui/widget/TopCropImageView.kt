/*
 * Scales the drawable through the image matrix so its width fills the view's content width, using
 * the same factor vertically. Because Matrix.setScale leaves no translation, the image's top-left
 * corner stays at the origin and any extra height falls below the bottom edge. The scale is
 * recomputed from both setFrame and onLayout.
 */
package com.pridato.tv2.ui.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that scales its drawable to the view's width and keeps it anchored at the top.
 */
class TopCropImageView : AppCompatImageView {

    constructor(context: Context) : super(context) {
        // Only the MATRIX scale type draws with a custom imageMatrix; the other types ignore it.
        scaleType = ImageView.ScaleType.MATRIX
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        scaleType = ImageView.ScaleType.MATRIX
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        scaleType = ImageView.ScaleType.MATRIX
    }

    private fun applyTopCrop() {
        // Without a drawable there is nothing to scale.
        val d = drawable ?: return

        val matrix = imageMatrix
        val scale: Float
        val drawableWidth = width - paddingLeft - paddingRight
        val drawableHeight = height - paddingTop - paddingBottom
        val intrinsicWidth = d.intrinsicWidth

        // The size is 0 before the first layout, so the matrix is left alone. For example, a
        // content width of 1080 with an intrinsic width of 540 gives a scale of 2.0.
        if(drawableWidth != 0 && drawableHeight != 0) {
            scale = drawableWidth.toFloat() / intrinsicWidth.toFloat()
            matrix.setScale(scale, scale)
            imageMatrix = matrix
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        applyTopCrop()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        // Here width and height still hold the previous frame, so the onLayout call afterwards
        // recomputes the scale with the new size.
        applyTopCrop()
        return super.setFrame(l, t, r, b)
    }

}
