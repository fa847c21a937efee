package goalshow

/** The goal show's pager view model, under the name its pages use. */
typealias GoalShowPagerViewModel = hd.GoalShowPagerViewModel
