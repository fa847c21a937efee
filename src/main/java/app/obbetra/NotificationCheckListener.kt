/*
 * A checkbox listener for one dialog row. On each change it hands onItemChecked a copy of its item
 * with isSelected set to the new state, and the stored item stays unchanged.
 */
package app.obbetra

import android.widget.CompoundButton

class NotificationCheckListener(
        private val notificationItemAdapter: NotificationItemAdapter,
        private val eventSubscriptionEntity: NotificationDialogItem
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        notificationItemAdapter.onItemChecked(
                eventSubscriptionEntity.copy(
                        isSelected = isChecked
                )
        )
    }
}
