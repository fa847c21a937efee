package com.pridato.tv2.ui.live.league

import md.LeagueFragmentArgs

/** Whether the league screen opens on another tab than its first (the tab its arguments name). */
internal fun LeagueFragment.shouldScrollToTab(): Boolean =
    LeagueFragmentArgs.fromBundle(requireArguments()).selectedTabIndex != LeagueFragment.DEFAULT_VALUE
