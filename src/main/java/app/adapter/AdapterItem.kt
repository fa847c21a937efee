package app.adapter

import com.xwray.groupie.Item

/**
 * A row of a poll's nested option list, as the poll items name it: a Groupie [Item] (see
 * app.bindable.BindableItem for the rows themselves). The type argument is the row's binding and is
 * not needed to compare rows.
 */
typealias AdapterItem<T> = Item<*>

/** An entry of a [RecyclerAdapter] list: a row ([AdapterItem]). */
typealias AdapterEntry<T> = Item<*>
