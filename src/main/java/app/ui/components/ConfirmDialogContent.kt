/*
 * Holds every argument of an AlertDialog call and replays that call when invoked with a Composer,
 * so the dialog can be recomposed from the stored values alone.
 */
package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

class ConfirmDialogContent(val modifier: Modifier, val onDismissRequest: Function0<Unit>, val onPrimaryClick: Function0<Unit>, val onSecondaryClick: Function0<Unit>, val dialogTitle: String, val primaryBtnText: String, val secondaryBtnText: String, val painter: Painter, val changedFlags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The stored flags are used rather than the incoming changed value. They get their lowest
        // bit set and go through updateChangedFlags before reaching AlertDialog.
        AlertDialog(modifier, onDismissRequest, onPrimaryClick, onSecondaryClick, dialogTitle, primaryBtnText, secondaryBtnText, painter, composer, updateChangedFlags(changedFlags or 1));
    }

}
