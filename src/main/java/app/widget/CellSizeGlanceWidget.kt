/*
 * Base Glance widget that fetches its dependencies when content is requested. Subclasses override
 * provideGlance, call super first so dependencies is filled from the Hilt application component,
 * and then read it. Exact sizing lets the size-based composables work from the widget's real size.
 */
package app.widget

import widget.WidgetDependencies

import dagger.hilt.android.EntryPointAccessors

import android.content.Context
import androidx.annotation.CallSuper
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode

/**
 * [GlanceAppWidget] alternative for setting up [WidgetDependencies] and enabling creating
 * widgets based on single-cell dimensions
 */
abstract class CellSizeGlanceWidget : GlanceAppWidget() {
  /**
   * Exact makes LocalSize report the widget's actual current size, which ProvideCellSize turns
   * into cell counts.
   */
  override val sizeMode: SizeMode = SizeMode.Exact

  /**
   * Reading this before super.provideGlance has run throws UninitializedPropertyAccessException.
   */
  lateinit var dependencies: WidgetDependencies

  @CallSuper
  override suspend fun provideGlance(context: Context, id: GlanceId) {
    val applicationContext = context.applicationContext ?: throw IllegalStateException()
    // Looks up the Hilt entry point from the application component, so every call yields fresh
    // accessors.
    dependencies = EntryPointAccessors.fromApplication(applicationContext, WidgetDependencies::class.java)
  }
}
