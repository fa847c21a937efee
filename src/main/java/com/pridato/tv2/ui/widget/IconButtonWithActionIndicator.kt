/*
 * Compound button that inflates a layout with a logo, a title, a chevron and a container. Its bind
 * methods fill it from a tournament stage, from a title and icon URL, or as a winter sports
 * heading. Each bind method goes through private setters that look up child views by id and skip
 * any view that is missing. Other public methods change single parts afterwards: the chevron's
 * direction and visibility, the width, or a clear of the title, chevron image and logo.
 */
package com.pridato.tv2.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity
import util.Utils
import imaging.ImageLoader

class IconButtonWithActionIndicator @JvmOverloads constructor(context: Context, attrs:AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        // The child views are inflated directly into this layout, so every findViewById below
        // searches them.
        inflate(context,R.layout.btn_icon_with_action_indicator,this)
    }

    private fun setContainerBackground(hasBackground:Boolean)
    {
        findViewById<ViewGroup>(R.id.button_container)?.let {
            it.setBackgroundResource(if(hasBackground) R.drawable.bg_round_grey_button else 0)
        }
    }

    fun setTitle(title:String?)
    {
        setButtonName(title?:"")
    }

    private fun setButtonName(name: String?) {

        findViewById<TextView>(R.id.tournament_title)?.let{
            it.text = name
            // Each call resets the style to SmallTextBold, which undoes the SmallHeading style
            // that setWinterSportsButton applies.
            it.setTextAppearance(R.style.SmallTextBold)
        }
    }

    private fun setButtonIcon(iconUrl:String?)
    {
        findViewById<ImageView>(R.id.image_logo)?.let { imageView ->
            imageView.visibility = if(Utils.isValidUrl(iconUrl)) View.VISIBLE else View.GONE
            // A load starts only for URLs that Utils.isValidUrl accepts; otherwise the logo is
            // hidden and keeps whatever image it had.
            if(imageView.visibility == View.VISIBLE) {
                ImageLoader.load(imageView, iconUrl, false, R.drawable.live_header_placeholder)
            }
        }
    }

    fun setIconFromUrl(iconUrl:String?) {
        setButtonIcon(iconUrl)
    }

    fun setIconFromRes(iconRes:Int)
    {
        // The view is made visible, since clear() or an invalid URL may have hidden it.
        findViewById<ImageView>(R.id.image_logo)?.let {
            it.visibility = View.VISIBLE
            it.setImageResource(iconRes)
        }
    }

    private fun setActionIndicator(type: ActionIndicatorType) {
        findViewById<ImageView>(R.id.navigation_arrow)?.let {
            // NONE maps to 0, which clears the chevron image but leaves the arrow view's
            // visibility unchanged; only hideActionIndicator and updateIndicator change
            // visibility.
            val drawable = when(type) {
                ActionIndicatorType.NONE -> 0
                ActionIndicatorType.EXPAND -> R.drawable.ic_chevron_down
                ActionIndicatorType.COLLAPSE -> R.drawable.ic_chevron_up
                ActionIndicatorType.NAVIGATE -> R.drawable.ic_chevron_right
            }
            it.setImageResource(drawable)
        }
    }

    fun bindTournamentStage(tournamentStage: TournamentStageEntity, actionType:ActionIndicatorType, showSeason:Boolean)
    {
        val name = if(showSeason) Utils.nameWithSeason(tournamentStage) else Utils.displayName(tournamentStage)
        // If the stage has no logo URL, the fallback URL is used, and the icon is hidden when the
        // chosen URL is not valid.
        val logoUrl = Utils.logoUrl(tournamentStage) ?: Utils.fallbackLogoUrl(tournamentStage)

        setButtonIcon(logoUrl)
        setButtonName(name)
        setActionIndicator(actionType)
        setContainerBackground(true)
    }

    fun bindNavigable(title:String, iconUrl:String?)
    {
        val actionType = ActionIndicatorType.NAVIGATE
        setButtonIcon(iconUrl)
        setButtonName(title)
        setActionIndicator(actionType)
        setContainerBackground(true)
    }

    fun bindWinterSportsButton(title:String, iconUrl: String?) {

        // This bind uses the heading style and removes the container background (resource 0), and
        // it sets the icon last with the same URL check as the other binds.
        setWinterSportsButton(title)
        setActionIndicator(ActionIndicatorType.NONE)
        setContainerBackground(false)
        setButtonIcon(iconUrl)
    }

    private fun setWinterSportsButton(name: String?) {

        findViewById<TextView>(R.id.tournament_title)?.let{
            it.text = name
            it.setTextAppearance(R.style.SmallHeading)
        }
    }


    fun clear()
    {
        setButtonName("")
        setActionIndicator(ActionIndicatorType.NONE)
        findViewById<ImageView>(R.id.image_logo)?.let {
            it.visibility = View.GONE
            // Any request ImageLoader holds for this view is cancelled before the image and
            // background are emptied.
            ImageLoader.cancel(it)
            it.setImageDrawable(null)
            it.setBackgroundResource(0)
        }
    }

    fun setExpanded()
    {
        setActionIndicator(ActionIndicatorType.COLLAPSE)
    }

    fun setCollapsed()
    {
        // No method in this class makes titles_container visible again, so it stays hidden for the
        // rest of this view's life.
        findViewById<ViewGroup>(R.id.titles_container)?.let { it.visibility = View.GONE }
        setActionIndicator(ActionIndicatorType.EXPAND)
        // The white tint applies to this whole layout, not to the inner button container.
        backgroundTintList = ContextCompat.getColorStateList(context, R.color.white)
    }

    fun fillWidth()
    {
        // layoutParams is only present once the view has a parent or has been given params, so
        // calling this earlier fails on the width assignment.
        val containerLayoutParams = layoutParams
        containerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Assigning the params back, rather than only changing them, makes the view request a new
        // layout with the new width.
        layoutParams = containerLayoutParams
        setActionIndicator(ActionIndicatorType.EXPAND)
    }

    /** Hides the arrow (a button that opens no list or screen). */
    fun hideActionIndicator()
    {
        findViewById<ImageView>(R.id.navigation_arrow)?.visibility = View.GONE
    }

    /** Shows the arrow again, pointing down (the button opens a list). */
    fun updateIndicator()
    {
        findViewById<ImageView>(R.id.navigation_arrow)?.visibility = View.VISIBLE
        setActionIndicator(ActionIndicatorType.EXPAND)
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    enum class ActionIndicatorType {NONE, EXPAND, COLLAPSE, NAVIGATE}
}
