/*
 * Mini cast controller that keeps the library's default behaviour and, once its view exists, gives
 * the control button at index 2 a custom background drawable and padding read from resources.
 */
package com.pridato.tv2.ui.video.cast

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment
import com.pridato.tv2.R

class CastControllerMiniFragment : MiniControllerFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This must run first, because the button image views only exist after the superclass has
        // built its view.
        super.onViewCreated(view, savedInstanceState)
        // Restyle the control button shown at position 2 of the mini controller
        getButtonImageViewAt(2).background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_mini_controller_cast_button)
        getButtonImageViewAt(2).setPadding(resources.getDimension(R.dimen.cast_mini_controller_button_padding).toInt())
    }
}
