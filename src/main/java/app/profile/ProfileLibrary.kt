/*
 * Internal marker interface that adds nothing to CoreLibrary beyond its own type.
 */
package app.profile

import app.plugin.core.CoreLibrary

internal interface ProfileLibrary : CoreLibrary
