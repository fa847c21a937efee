package af

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow

/**
 * A drop-down list under [anchor] with [labels]; picking one closes it and tells [onSelected] the
 * picked position.
 */
class DropdownPopupWindow(
    context: Context,
    anchor: View,
    labels: List<String>,
    private val onSelected: (Int) -> Unit,
) : ListPopupWindow(context) {

    init {
        anchorView = anchor
        isModal = true
        setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, labels))
        setOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
            dismiss()
            onSelected(position)
        })
    }
}
