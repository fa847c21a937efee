package castui

/**
 * How the expanded cast controller looks and behaves: whether its action bar offers the up
 * button, and whether the screen stays on while it is shown.
 */
data class ExpandedControlsSettings(
    val showUpButton: Boolean = true,
    val keepScreenOn: Boolean = true,
)
