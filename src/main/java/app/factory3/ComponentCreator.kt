/*
 * Defines how scoped components are created and exposes one shared default factory.
 */
package app.factory3

import app.component.ComponentInput

interface ComponentCreator {

    fun create(scope: ComponentScope, extra: ComponentInput): ScopedComponent

    companion object {
        @JvmField
        val FACTORY = ScopedComponent.ComponentFactory()
    }
}
