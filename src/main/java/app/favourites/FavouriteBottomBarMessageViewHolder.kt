/*
 * Builds a bottom-bar message on top of CustomSnackbar to report adding, removing or failing to
 * change a favourite. It inflates the layout and fails fast if any required child view is missing.
 * It then wraps the layout's root in the holder, pins that root to the parent's bottom and styles
 * it by message type. The caller receives the configured holder.
 */
package app.favourites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.obbetra.CustomSnackbar
import com.pridato.tv2.R

class FavouriteBottomBarMessageViewHolder(
	parent: ViewGroup,
	content: View
) : CustomSnackbar(parent, content) {

	companion object {
		
		fun create(
			parentView: ViewGroup,
			favouriteBottomBarMessageType: FavouriteBottomBarMessageType
		): FavouriteBottomBarMessageViewHolder {
			val inflater = LayoutInflater.from(parentView.context)
			// The layout is inflated with no root and is not attached, so the holder below
			// receives a detached view.
			val view = inflater.inflate(R.layout.favourite_bottom_bar_message, null, false)
			// Each required child is looked up by ID. A missing one throws NullPointerException
			// naming that resource, so a broken layout fails here, when the message is created,
			// rather than when a child is later styled.
			val rectangle = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.snackBarRectangle)
				?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.snackBarRectangle)))
			val image = ViewBindings.findChildViewById<ImageView>(view, R.id.snackBarImage)
				?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.snackBarImage)))
			val title = ViewBindings.findChildViewById<TextView>(view, R.id.snackBarTitle)
				?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.snackBarTitle)))
			// This cast requires the layout's root to be a FrameLayout; any other root type throws
			// ClassCastException here.
			val customSnackBarView = FavouriteBottomBarMessageViewHolder(parentView, view as FrameLayout)
			
			// pin the message to the bottom of the parent
			val layoutParams = customSnackBarView.view.layoutParams as? ConstraintLayout.LayoutParams
			// When the view has no ConstraintLayout params, the safe cast yields null and no
			// bottom constraint is set.
			layoutParams?.bottomToBottom = parentView.id
			customSnackBarView.view.layoutParams = layoutParams

			customSnackBarView.view.apply {
				// The hl colour fills the whole view; the type-specific colour below goes only on
				// the inner rectangle.
				setBackgroundColor(ContextCompat.getColor(context, R.color.hl))
			}
			
			// The type picks the rectangle colour, icon and title. ADD uses green with a check
			// icon, REMOVE uses the same green with a close icon, and ERROR uses red with the
			// close icon. Each type has its own string.
			when (favouriteBottomBarMessageType) {
				FavouriteBottomBarMessageType.ADD -> {
					
					val rectangleColor = ContextCompat.getColor(customSnackBarView.context, R.color.md_green_800)
					val bodyMessageImageDrawable = ContextCompat.getDrawable(customSnackBarView.context, R.drawable.ic_baseline_check_24)
					val bodyMessageTitle = customSnackBarView.context.getString(R.string.favorites_toast_added)
					
					rectangle.setBackgroundColor(rectangleColor)
					image.setImageDrawable(bodyMessageImageDrawable)
					title.text = bodyMessageTitle
				}
				FavouriteBottomBarMessageType.REMOVE -> {
					
					val rectangleColor = ContextCompat.getColor(customSnackBarView.context, R.color.md_green_800)
					val bodyMessageImageDrawable = ContextCompat.getDrawable(customSnackBarView.context, R.drawable.ic_baseline_close_24)
					val bodyMessageTitle = customSnackBarView.context.getString(R.string.favorites_toast_removed)
					
					rectangle.setBackgroundColor(rectangleColor)
					image.setImageDrawable(bodyMessageImageDrawable)
					title.text = bodyMessageTitle
				}
				FavouriteBottomBarMessageType.ERROR -> {
					
					val rectangleColor = ContextCompat.getColor(customSnackBarView.context, R.color.red_500)
					val bodyMessageImageDrawable = ContextCompat.getDrawable(customSnackBarView.context, R.drawable.ic_baseline_close_24)
					val bodyMessageTitle = customSnackBarView.context.getString(R.string.favorites_toast_error)

					rectangle.setBackgroundColor(rectangleColor)
					image.setImageDrawable(bodyMessageImageDrawable)
					title.text = bodyMessageTitle
				}
			}
			// Nothing here displays the message; the caller decides when to show the returned
			// holder.
			return customSnackBarView
		}
		
	}
	
}
