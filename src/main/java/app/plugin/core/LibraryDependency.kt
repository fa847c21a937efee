/*
 * Names a required library; instanceClass defaults to libraryClass when it is not given.
 */
package app.plugin.core

data class LibraryDependency(
    val libraryClass: Class<out Library>,
    val dependencyExtra: LibraryFactory? = null,
    val instanceClass: Class<out Library> = libraryClass
)
