package app.ui

import app.injection.InjectedActivity

/**
 * The launcher's injected base: its fields are set by the activity component when the context
 * first becomes available.
 */
abstract class BaseActivity : InjectedActivity()
