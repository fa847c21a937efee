/*
 * Marks a profile service as a ServiceLifecycle, adding no members.
 */
package app.user.profile

import app.plugin.core.ServiceLifecycle

interface UserProfileModule : ServiceLifecycle
