package app.host

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BindingFragment<Binding : ViewBinding> : BaseFragment() {
    private var viewBinding: Binding? = null

    /** The binding of the current view; only between onCreateView and onDestroyView (see hasBinding). */
    val binding: Binding
        get() = viewBinding ?: throw IllegalStateException("Binding read outside the view's lifetime")

    abstract fun createBinding(): Binding

    /**
     * Sets binding before the view is returned; a screen that overrides it calls super for its view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val created = createBinding()
        viewBinding = created
        return created.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws until the next onCreateView; check hasBinding first.
        viewBinding = null
    }

    fun hasBinding(): Boolean {
        return viewBinding != null
    }
}
