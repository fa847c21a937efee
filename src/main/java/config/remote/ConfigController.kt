/*
 * Marks the remote configuration controller as a service with a start/stop lifecycle.
 */
package config.remote

import app.plugin.core.ServiceLifecycle

interface ConfigController : ServiceLifecycle
