package com.pridato.tv2.ui.live.league

import android.content.Context
import android.widget.ArrayAdapter

/** The rows of the league screen's group picker: the whole table, then each group's name. */
class GroupsAdapter(context: Context, resource: Int) : ArrayAdapter<String>(context, resource)
