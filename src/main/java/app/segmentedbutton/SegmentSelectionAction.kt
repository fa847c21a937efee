/*
 * Selects one segment of a SegmentedButton when invoked, deselecting every other segment and then
 * notifying its listener.
 */
package app.segmentedbutton

import android.widget.TextView
import com.pridato.tv2.ui.widget.SegmentedButton

class SegmentSelectionAction(private val segmentedButton: SegmentedButton, private val segmentIndex: Int) :
    () -> Unit {
    override fun invoke() {
        val buttonIds = segmentedButton.buttonIds
        // segmentIndex must be a valid index into buttonIds, or this lookup throws.
        val isSegmentAlreadySelected = segmentedButton.findViewById<TextView>(buttonIds[segmentIndex]).isSelected
        // Tapping the segment that is already selected does nothing.
        if (!isSegmentAlreadySelected) {
            // Select the segment
            for ((index, buttonId) in buttonIds.withIndex())
                (segmentedButton.findViewById<TextView>(buttonId)).isSelected = index == segmentIndex

            // Notify the listener only if the selected segment was not already selected
            segmentedButton.onClickListener?.onTitleSelected(segmentIndex)
        }
    }
}
