/*
 * Invoking an instance calls refreshContent on the given view model.
 */
package app.main

import com.pridato.tv2.ui.main.MainViewModel

class SessionStateReference(
    receiver: MainViewModel
) : () -> Any? by receiver::refreshContent
