/*
 * Stand-in for the sticky-header layout manager of com.github.qiujayen:sticky-layoutmanager
 * (JitPack only; the registry does not serve it). The library lays rows out as a
 * LinearLayoutManager does and keeps a row pinned at the top while it scrolls past only where the
 * adapter marks it as a sticky header (the library's StickyHeaders interface). No adapter of the
 * app marks any row, so this lays the rows out in a vertical list and pins none.
 */
package com.jay.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class StickyHeadersLinearLayoutManager<T : RecyclerView.Adapter<*>>(context: Context) : LinearLayoutManager(context)
