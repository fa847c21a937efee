/*
 * Forwards a spinner selection to the debug configuration view model as the adapter's item text at
 * that position; clearing the selection does nothing.
 */
package app.ui.listeners

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.pridato.tv2.ui.debugConfiguration.DebugConfigurationFragment

class DebugSpinnerListener(
    private val fragment: DebugConfigurationFragment,
    private val adapter: ArrayAdapter<CharSequence>
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        val viewModel = fragment.viewModel
        // The text comes from the adapter held here, not from the parent view.
        viewModel.debugSettings.select(adapter.getItem(position).toString())
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
