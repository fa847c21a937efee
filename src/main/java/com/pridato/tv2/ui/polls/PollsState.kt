/*
 * Polls list states: Loading, Empty with one placeholder row, or Update with active rows, an
 * optional expandable group of earlier polls and its open flag.
 */
package com.pridato.tv2.ui.polls

import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.Group

sealed class PollsState {

    data class Update(val activePolls: List<Group>?, val historicalPolls: ExpandableGroup?, val isExpanded: Boolean) : PollsState()

    data class Empty(val emptyPlaceholder : Group): PollsState()

    object Loading : PollsState()
}
