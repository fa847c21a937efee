package castui

import androidx.appcompat.app.AppCompatActivity

/**
 * Behaviour that the expanded cast controller attaches to itself when it starts.
 */
interface ExpandedControlsBehavior {
    fun attach(activity: AppCompatActivity)
}
