package com.pridato.tv2.feature.webview.melmevo.ui.dynamic

import android.view.View

/** A tap on the event tab's app-bar logo ([view]), handed to the host as the betting action. */
class BettingActionEvent(val view: View)
