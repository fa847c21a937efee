/*
 * Builds a rounded alert dialog that cannot be cancelled. Its title, image, message, button icon
 * and button labels all come from resource IDs in a FavouritesMessageDialogEntity passed under the
 * ARGS_ENTITY_KEY argument. The positive button's debounced click runs NavigationActionHandler
 * case 0, which dismisses this dialog and opens portal login through the injected authUiApi.
 */
package app.favourites

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import app.authui.NavigationEventType
import app.debounce.setOnDebouncedClickListener
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pridato.tv2.R
import databinding.RemoteMessageDialogBinding
import javax.inject.Inject

internal class FavouritesMessageDialog : SheetItem<RemoteMessageDialogBinding?>() {
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding is created first because every later step writes through mBinding!!.
        mBinding = RemoteMessageDialogBinding.inflate(LayoutInflater.from(context))
        
        // The cast is non-null, so a missing or differently typed argument throws before any view
        // is filled.
        val myPositionJsonElement =
            arguments?.getSerializable("ARGS_ENTITY_KEY") as FavouritesMessageDialogEntity
        
        // With no context attached, no text, image or click listener is set. The dialog is still
        // built, from the bare binding.
        context?.also { cachedContext ->
            cachedContext.getString(myPositionJsonElement.titleRes).also {
                mBinding!!.title.text = it
            }
    
            AppCompatResources.getDrawable(
                cachedContext,
                myPositionJsonElement.imageRes
            ).also {
                mBinding!!.image.setImageDrawable(it)
            }
    
            cachedContext.getString(myPositionJsonElement.bodyRes).also {
                mBinding!!.message.text = it
            }
    
            AppCompatResources.getDrawable(
                cachedContext,
                myPositionJsonElement.bigButtonIconRes
            ).also {
                mBinding!!.positiveButton.icon = it
            }
    
            cachedContext.getString(myPositionJsonElement.positiveButtonTextRes).also {
                mBinding!!.positiveButton.text = it
            }
            
            // The dialog passes itself so that the handler can dismiss it and reach authUiApi and
            // the activity.
            mBinding!!.positiveButton.setOnDebouncedClickListener { NavigationActionHandler(this, 0).invoke() }
    
            cachedContext.getString(myPositionJsonElement.negativeButtonTextRes).also {
                mBinding!!.negativeButton.text = it
            }
    
            mBinding!!.negativeButton.setOnDebouncedClickListener { ScreenActionHandler(this, 0).invoke() }
        }

        // A null activity throws IllegalStateException. Because setCancelable is false, a back
        // press or an outside touch does not close the dialog; only the buttons act on it.
        return MaterialAlertDialogBuilder(
            activity ?: throw IllegalStateException("Activity cannot be null"),
            R.style.AlertDialogRounded
        )
            .setView(mBinding!!.root)
            .setCancelable(false)
            .create()
    }
    
    /**
     * This field is read by the button handlers to open portal login, so injection must happen
     * before a button is tapped.
     */
    @Inject
    internal lateinit var authUiApi: NavigationEventType
    
}
