/*
 * Bell toggle button whose on or off state lives in one private flag. Assigning the flag restyles
 * the icon, background tint and icon tint. Clicks go through toggleNotification, and
 * setButtonState lets callers set a state directly.
 */
package com.pridato.tv2.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.pridato.tv2.R

class PushNotificationButton @JvmOverloads constructor(context: Context, attrs:AttributeSet) : MaterialButton(context,attrs) {

    private var _isNotificationEnabled = false
        set(value) {
            field = value
            // findViewById also matches the view it is called on, so this restyles the button
            // itself when its own id is notification_button.
            findViewById<MaterialButton>(R.id.notification_button)?.let { notificationButton ->
                notificationButton.icon = ContextCompat.getDrawable(if (value) notificationButton.context else notificationButton.context
                , if (value) R.drawable.icon_bell_on else R.drawable.icon_bell_off)

                notificationButton.backgroundTintList = ContextCompat.getColorStateList(notificationButton.context
                    , if (value) R.color.sport_blue else R.color.grey)

                notificationButton.iconTint = ContextCompat.getColorStateList(notificationButton.context, if (value) R.color.white else R.color.dark_50)
            }
        }

    init {
        inflate(context,R.layout.btn_notification_switch,null)
        // This call runs the setter once so the off styling is applied at creation.
        setButtonState(_isNotificationEnabled)
        setOnClickListener { toggleNotification() }
    }

    fun setButtonState(isActive: Boolean) {
        _isNotificationEnabled = isActive
    }

    fun toggleNotification()
    {
        val newState = !_isNotificationEnabled
        _isNotificationEnabled = newState
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
