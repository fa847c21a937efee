/*
 * Shows one lineup entry: the player's name with shirt number, a circular photo, a penalty card
 * icon, and slots for goal, assist and substitution indicators. Both constructors inflate the same
 * layout, and each setter then finds its own child view by id and fills it. Setters do not depend
 * on each other, so they can be called in any order. The container setters clear the container
 * first, so calling one again replaces its indicator.
 */
package com.pridato.tv2.ui.live.matchdetails.team.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.pridato.tv2.R
import com.bumptech.glide.request.RequestOptions
import com.pridato.tv2.ui.widget.LineupGoalAssistIndicator

class LineupPlayerView : ConstraintLayout {

	/**
	 * Drawable resource id passed to Glide as the placeholder in setPlayerImageUri.
	 */
	@DrawableRes private val placeholderRes = 2131231372

	constructor(context: Context) : super(context) {
		inflate(context, R.layout.view_lineup_player, this)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		inflate(context, R.layout.view_lineup_player, this)
	}

	fun setAssists(assists: Int) {
		// A layout without this container makes the call a no-op; clearing first keeps repeated
		// calls from stacking indicators.
		val assistsContainer = findViewById<FrameLayout?>(R.id.container_assists) ?: return

		assistsContainer.removeAllViews()
		// Only zero leaves the slot empty; any other count, negative included, builds an
		// indicator.
		if (assists != 0) {
			val assistsView = LineupGoalAssistIndicator(
				assistsContainer.context,
				LineupGoalAssistIndicator.IndicatorType.ASSISTS_FIELD,
				assists
			)
			assistsContainer.addView(assistsView)
		}
	}

	fun setGoals(goals: Int) {
		val goalsContainer = findViewById<FrameLayout?>(R.id.container_goals) ?: return

		goalsContainer.removeAllViews()
		if (goals != 0) {
			val goalsView = LineupGoalAssistIndicator(
				goalsContainer.context,
				LineupGoalAssistIndicator.IndicatorType.GOALS_FIELD,
				goals
			)
			goalsContainer.addView(goalsView)
		}
	}

	fun setPenaltyCard(@DrawableRes res: Int) {
		val card = findViewById<ImageView?>(R.id.imageview_penalty_card) ?: return

		// Only this setter touches the card's visibility, and only to make it visible.
		card.visibility = View.VISIBLE
		card.setImageResource(res)
	}

	fun setPlayerImageUri(uri: String) {
		// Unlike the other setters, this lookup is not null-checked, so the layout must contain
		// the player image view.
		val imageView = findViewById<ImageView>(R.id.imageview_player)
		Glide.with(imageView.context)
			.asDrawable()
			.load(uri)
			.apply(RequestOptions().placeholder(placeholderRes).circleCrop())
			.into(imageView)
	}

	fun setPlayerName(name: String, shirtNumber: String) {
		// Shirt number comes first, e.g. name "Smith" and number "10" give "10 Smith".
		val playerName = "$shirtNumber $name"
		findViewById<TextView>(R.id.textview_player_name).text = playerName
	}

	fun setSubstituted(minute: String, isSubstitutedIn: Boolean) {
		val substitutionContainer = findViewById<FrameLayout?>(R.id.substitution_container) ?: return

		substitutionContainer.removeAllViews()

		val layoutRes = when (isSubstitutedIn) {
			true -> R.layout.item_event_lineup_sub_in
			false -> R.layout.item_event_lineup_sub_out
		}

		// The view is inflated with no parent and joins the container only through addView below.
		// The minute is set only if the inflated layout has that text view.
		val view = inflate(substitutionContainer.context, layoutRes, null).apply {
			findViewById<TextView?>(R.id.change_minute)?.text = minute
		}

		substitutionContainer.addView(view)
	}
}
