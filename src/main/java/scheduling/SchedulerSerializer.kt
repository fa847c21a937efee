/*
 * Singleton descriptor object that adds nothing to DescriptorBase.
 */
package scheduling

import descriptors.DescriptorBase

public object SchedulerSerializer : DescriptorBase()
