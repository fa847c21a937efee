/*
 * Declares an empty NetworkModule class, which the network providers take as a constructor
 * argument.
 */
package app.di

class NetworkModule
