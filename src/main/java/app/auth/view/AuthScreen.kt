/*
 * Marker interface that gives auth screens the CoreLibrary contract and adds no members of its
 * own.
 */
package app.auth.view

import app.plugin.core.CoreLibrary

interface AuthScreen : CoreLibrary
