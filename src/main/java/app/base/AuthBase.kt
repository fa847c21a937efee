/*
 * Abstract class extending DisposableViewModel without declaring any members of its own.
 */
package app.base

import app.sumo.api.DisposableViewModel

abstract class AuthBase : DisposableViewModel()
