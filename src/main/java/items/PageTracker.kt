package items

import androidx.viewbinding.ViewBinding

/** The holder of a row of the polls list: it keeps the row's [ViewBinding] as `binding`. */
typealias PageTracker<VB> = com.xwray.groupie.viewbinding.GroupieViewHolder<VB>
