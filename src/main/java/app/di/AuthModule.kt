/*
 * Declares an abstract class whose only member is an empty companion object.
 */
package app.di

abstract class AuthModule {
    companion object
}
