package app.host

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BindingFragment<Binding : ViewBinding> : BaseFragment() {
    var binding: Binding? = null

    abstract fun createBinding(): Binding

    /**
     * Final, so binding is always set before the view is returned.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding is null until the next onCreateView; check hasBinding first.
        binding = null
    }

    fun hasBinding(): Boolean {
        return binding != null
    }
}
