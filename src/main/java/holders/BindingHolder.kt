package holders

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list row held together with its view binding.
 */
open class BindingHolder<out B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)
