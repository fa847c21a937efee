package app.recycler

import com.xwray.groupie.Group
import com.xwray.groupie.Item

/** A row of a Groupie list as the poll cards compare them ([Item]); the type argument is unused. */
typealias RecyclerItem<T> = Item<*>

/** A row of a Groupie list (app.recycler.viewbinding.ViewBindingItem compares rows as these). */
typealias ListItem = Item<*>

/** One entry of a poll card's nested list: a row or a group of rows. */
typealias RecyclerGroup = Group
