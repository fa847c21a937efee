/*
 * Empty class with no members, state or behaviour declared here.
 */
package app.host

class EmptyHolder
