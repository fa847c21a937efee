/*
 * Pairs a component scope with creation input and supplies the default factory that builds it.
 */
package app.factory3

import app.component.ComponentInput

class ScopedComponent(
    val scope: ComponentScope,
    extra: ComponentInput
) {

    class ComponentFactory : ComponentCreator {
        override fun create(scope: ComponentScope, extra: ComponentInput): ScopedComponent {
            return ScopedComponent(scope, extra)
        }

        /**
         * Every ComponentFactory instance is equal to every other, so the shared FACTORY matches
         * newly built ones.
         */
        override fun equals(other: Any?): Boolean {
            return other is ComponentFactory
        }

        override fun hashCode(): Int {
            return ComponentFactory::class.java.hashCode()
        }
    }
}
