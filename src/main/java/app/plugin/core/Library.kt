/*
 * Defines a plugin library that declares its dependencies, orders itself against other libraries,
 * and registers its APIs into an ApiRegistry on initialize.
 */
package app.plugin.core

// Library interface
interface Library : Comparable<Library> {
    fun getDependencies(): Set<Class<out Library>>
    fun getLibraryDependencies(): List<LibraryDependency>

    // Dependencies sort before their dependents, core libraries before the rest
    override fun compareTo(other: Library): Int {
        return when {
            // Matching uses isAssignableFrom, so listing a supertype matches its subclasses; for
            // example, A listing B gives A.compareTo(B) = 1.
            getDependencies().any { it.isAssignableFrom(other::class.java) } -> 1
            other.getDependencies().any { it.isAssignableFrom(this::class.java) } -> -1
            this is CoreLibrary -> -1
            other is CoreLibrary -> 1
            else -> 0
        }
    }

    fun initialize(
        apiRegistry: ApiRegistry,
        libraryFactory: LibraryFactory? = null,
        attachCommonApi: Function1<ApiBuilder, Unit>
    )
}
