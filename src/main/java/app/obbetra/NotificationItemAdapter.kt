/*
 * Binds a fixed list of NotificationDialogItem rows to icon, title and checkbox views in a
 * RecyclerView. Each bound checkbox gets a NotificationCheckListener, which reports toggles
 * through the onItemChecked lambda given at construction. The adapter never edits its own items,
 * so the handler of that lambda decides what changes.
 */
package app.obbetra

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.push.EventSubscriptionEntity
import com.pridato.tv2.R

class NotificationItemAdapter(private val items: List<NotificationDialogItem>,
                              val onItemChecked: (item: NotificationDialogItem) -> Unit)
    : RecyclerView.Adapter<NotificationItemAdapter.ItemViewHolder>() {

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val title: TextView = itemView.findViewById(R.id.title)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]

        // Tint all but HT/FT icons grey
        with(item.icon) {
            holder.icon.setImageDrawable(this)
            if (item.pushEventSubscriptionType != EventSubscriptionEntity.FULL_TIME && item.pushEventSubscriptionType != EventSubscriptionEntity.HALF_TIME) {
                holder.icon.setColorFilter(
                    ContextCompat.getColor(holder.icon.context, R.color.md_grey_300),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                // Holders are recycled, so a grey filter left from an earlier binding would stay
                // on a full-time or half-time icon unless it is cleared here.
                holder.icon.clearColorFilter()
            }
        }
        holder.title.text = item.title
        // The old listener is detached first so that setting isChecked below does not fire the
        // previous item's listener when a recycled holder is rebound.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = item.isSelected
        // A new listener per bind captures this position's item, so the reported copy matches what
        // the row shows.
        holder.checkBox.setOnCheckedChangeListener(NotificationCheckListener(this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the layout params come from it.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.dialog_subscription_item, parent, false)
        return ItemViewHolder(view)
    }
}
