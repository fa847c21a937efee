/*
 * Declares no members; it only marks a type as a Library.
 */
package app.resource

import app.plugin.core.Library

interface StringResourceSource : Library
