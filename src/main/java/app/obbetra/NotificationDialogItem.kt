/*
 * An immutable row model for the notification dialog. Selection changes are passed on as copies
 * made with copy(isSelected = ...).
 */
package app.obbetra

import android.graphics.drawable.Drawable
import app.push.EventSubscriptionEntity

data class NotificationDialogItem(
    val icon: Drawable?,
    val title: String,
    val pushEventSubscriptionType: EventSubscriptionEntity,
    val isSelected: Boolean
)
