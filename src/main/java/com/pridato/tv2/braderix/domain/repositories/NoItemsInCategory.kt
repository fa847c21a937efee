/*
 * Exception subclass with no message, cause or state of its own.
 */
package com.pridato.tv2.braderix.domain.repositories

class NoItemsInCategory : Exception()
